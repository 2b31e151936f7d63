/*
 * Lets the dependency graph obtain the Retrofit for the api host. Each get reads an OkHttpClient
 * and a Schedulers from the providers and passes them, with the stored NetworkProvider, to
 * provideRetrofit. That static method only delegates to createApiRetrofit and rejects a null
 * result, so a null never reaches the classes injected with it.
 */
package base.lib.lifx.di;

import app.qualeno.network.NetworkProvider;
import app.schedule.Schedulers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies the Retrofit for the LIFX api host, built by NetworkProvider.createApiRetrofit.
 */
public final class ApiRetrofitFactory implements Factory<Retrofit> {

  private final NetworkProvider module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Schedulers> clockProvider;

  public ApiRetrofitFactory(NetworkProvider module, Provider<OkHttpClient> httpClientProvider,
      Provider<Schedulers> clockProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.clockProvider = clockProvider;
  }

  public static ApiRetrofitFactory create(NetworkProvider module,
      Provider<OkHttpClient> httpClientProvider, Provider<Schedulers> clockProvider) {
    return new ApiRetrofitFactory(module, httpClientProvider, clockProvider);
  }

  public static Retrofit provideRetrofit(NetworkProvider module, OkHttpClient httpClient,
      Schedulers clock) {
    Retrofit retrofit = module.createApiRetrofit(httpClient, clock);
    // A null from createApiRetrofit throws a NullPointerException with this message; a non-null
    // Retrofit is returned as it is.
    Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
    return retrofit;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, httpClientProvider.get(), clockProvider.get());
  }
}
