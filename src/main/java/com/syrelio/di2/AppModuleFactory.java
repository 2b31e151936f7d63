package com.syrelio.di2;

import android.app.Application;

/**
 * Each get() builds a new PreferenceCountryProvider from the Application the provider supplies at
 * call time.
 */
public final class AppModuleFactory implements m.a.d<PreferenceCountryProvider> {

  private final o.a.a<Application> provider;

  public AppModuleFactory(o.a.a<Application> provider) {
    this.provider = provider;
  }

  public static AppModuleFactory create(o.a.a<Application> provider) {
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
