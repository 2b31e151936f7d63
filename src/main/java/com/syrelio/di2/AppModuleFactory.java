package com.syrelio.di2;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new PreferenceCountryProvider from the Application the provider supplies at
 * call time.
 */
public final class AppModuleFactory implements Factory<PreferenceCountryProvider> {

  private final Provider<Application> provider;

  public AppModuleFactory(Provider<Application> provider) {
    this.provider = provider;
  }

  public static AppModuleFactory create(Provider<Application> provider) {
    return new AppModuleFactory(provider);
  }

  public static PreferenceCountryProvider newInstance(Application application) {
    return new PreferenceCountryProvider(application);
  }

  @Override
  public PreferenceCountryProvider get() {
    return newInstance(provider.get());
  }
}
