/*
 * Dagger factory for PreferenceCountryProvider. create stores an Application source, and get
 * passes the Application it yields to newInstance, which calls the constructor.
 */
package com.syrelio.di2;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new PreferenceCountryProvider from the Application the provider supplies at
 * call time.
 */
public final class PreferenceCountryProviderFactory implements Factory<PreferenceCountryProvider> {

  private final Provider<Application> provider;

  public PreferenceCountryProviderFactory(Provider<Application> provider) {
    this.provider = provider;
  }

  public static PreferenceCountryProviderFactory create(Provider<Application> provider) {
    return new PreferenceCountryProviderFactory(provider);
  }

  /**
   * Builds a provider directly from a given Application, without going through a provider source.
   */
  public static PreferenceCountryProvider newInstance(Application application) {
    return new PreferenceCountryProvider(application);
  }

  @Override
  public PreferenceCountryProvider get() {
    return newInstance(provider.get());
  }
}
