/*
 * Lets the dependency graph build LifxApiImpl. create stores two providers, and get asks them for
 * an OAuthApi and a LightsApi at that moment and passes both to newInstance, which only calls the
 * constructor. Code that already holds both services can call the static newInstance and skip the
 * providers.
 */
package base.lib.lifx;

import app.network.api.LightsApi;
import app.network.api.OAuthApi;
import app.qualeno.LifxApiImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new LifxApiImpl over the two LIFX services the providers supply then.
 */
public final class LifxApiImplFactory implements Factory<LifxApiImpl> {

  private final Provider<OAuthApi> oAuthApiProvider;

  private final Provider<LightsApi> lightsApiProvider;

  public LifxApiImplFactory(Provider<OAuthApi> oAuthApiProvider,
      Provider<LightsApi> lightsApiProvider) {
    this.oAuthApiProvider = oAuthApiProvider;
    this.lightsApiProvider = lightsApiProvider;
  }

  public static LifxApiImplFactory create(Provider<OAuthApi> oAuthApiProvider,
      Provider<LightsApi> lightsApiProvider) {
    return new LifxApiImplFactory(oAuthApiProvider, lightsApiProvider);
  }

  public static LifxApiImpl newInstance(OAuthApi oAuthApi, LightsApi lightsApi) {
    return new LifxApiImpl(oAuthApi, lightsApi);
  }

  @Override
  public LifxApiImpl get() {
    // The OAuth service is passed first, matching the order of LifxApiImpl's constructor.
    return newInstance(oAuthApiProvider.get(), lightsApiProvider.get());
  }
}
