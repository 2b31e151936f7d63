/*
 * Lets the dependency graph obtain the OAuthApi. On each get, a Retrofit comes from
 * retrofitProvider, and provideOAuthApi has the stored ServiceFactory create the service on it. A
 * null service is turned into a NullPointerException.
 */
package base.lib.lifx.di;

import app.network.api.OAuthApi;
import app.qualeno.network.ServiceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies the OAuthApi service ServiceFactory.createAuthService creates on the given Retrofit.
 */
public final class OAuthApiFactory implements Factory<OAuthApi> {

  private final ServiceFactory module;

  private final Provider<Retrofit> retrofitProvider;

  public OAuthApiFactory(ServiceFactory module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static OAuthApiFactory create(ServiceFactory module, Provider<Retrofit> retrofitProvider) {
    return new OAuthApiFactory(module, retrofitProvider);
  }

  public static OAuthApi provideOAuthApi(ServiceFactory module, Retrofit retrofit) {
    OAuthApi service = module.createAuthService(retrofit);
    // Throws with this message when createAuthService returns null.
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }

  @Override
  public OAuthApi get() {
    return provideOAuthApi(module, retrofitProvider.get());
  }
}
