/*
 * Lets the dependency graph obtain the LightsApi. get takes a Retrofit from retrofitProvider on
 * each call, and provideLightsApi has the stored ServiceFactory create the service on it. A null
 * service is turned into a NullPointerException.
 */
package base.lib.lifx.di;

import app.network.api.LightsApi;
import app.qualeno.network.ServiceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies the LightsApi service ServiceFactory.createApiService creates on the given Retrofit.
 */
public final class LightsApiFactory implements Factory<LightsApi> {

  private final ServiceFactory module;

  private final Provider<Retrofit> retrofitProvider;

  public LightsApiFactory(ServiceFactory module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static LightsApiFactory create(ServiceFactory module, Provider<Retrofit> retrofitProvider) {
    return new LightsApiFactory(module, retrofitProvider);
  }

  public static LightsApi provideLightsApi(ServiceFactory module, Retrofit retrofit) {
    LightsApi service = module.createApiService(retrofit);
    // Throws with this message when createApiService returns null.
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }

  @Override
  public LightsApi get() {
    return provideLightsApi(module, retrofitProvider.get());
  }
}
