package base.lib.lifx;

import app.network.api.LightsApi;
import app.network.api.OAuthApi;
import app.qualeno.LifxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new LifxRepository over the two LIFX services the providers supply then.
 */
public final class LifxRepositoryFactory implements Factory<LifxRepository> {

  private final Provider<OAuthApi> oAuthApiProvider;

  private final Provider<LightsApi> lightsApiProvider;

  public LifxRepositoryFactory(Provider<OAuthApi> oAuthApiProvider,
      Provider<LightsApi> lightsApiProvider) {
    this.oAuthApiProvider = oAuthApiProvider;
    this.lightsApiProvider = lightsApiProvider;
  }

  public static LifxRepositoryFactory create(Provider<OAuthApi> oAuthApiProvider,
      Provider<LightsApi> lightsApiProvider) {
    return new LifxRepositoryFactory(oAuthApiProvider, lightsApiProvider);
  }

  public static LifxRepository newInstance(OAuthApi oAuthApi, LightsApi lightsApi) {
    return new LifxRepository(oAuthApi, lightsApi);
  }

  @Override
  public LifxRepository get() {
    return newInstance(oAuthApiProvider.get(), lightsApiProvider.get());
  }
}
