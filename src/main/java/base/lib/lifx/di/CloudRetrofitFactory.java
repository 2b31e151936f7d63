/*
 * Lets the dependency graph obtain the Retrofit for the cloud host. Each get pulls an OkHttpClient
 * and a Schedulers from the providers and hands them, with the stored NetworkProvider, to the
 * static provideRetrofit. That method calls createCloudRetrofit and passes the result on only when
 * it is not null, so a missing Retrofit fails at injection.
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
 * Supplies the Retrofit for the LIFX cloud host, built by NetworkProvider.createCloudRetrofit.
 */
public final class CloudRetrofitFactory implements Factory<Retrofit> {

  private final NetworkProvider module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Schedulers> clockProvider;

  public CloudRetrofitFactory(NetworkProvider module, Provider<OkHttpClient> httpClientProvider,
      Provider<Schedulers> clockProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.clockProvider = clockProvider;
  }

  public static CloudRetrofitFactory create(NetworkProvider module,
      Provider<OkHttpClient> httpClientProvider, Provider<Schedulers> clockProvider) {
    return new CloudRetrofitFactory(module, httpClientProvider, clockProvider);
  }

  public static Retrofit provideRetrofit(NetworkProvider module, OkHttpClient httpClient,
      Schedulers clock) {
    Retrofit retrofit = module.createCloudRetrofit(httpClient, clock);
    // A null from createCloudRetrofit throws a NullPointerException with this message; otherwise
    // the same object is returned.
    Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
    return retrofit;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, httpClientProvider.get(), clockProvider.get());
  }
}
