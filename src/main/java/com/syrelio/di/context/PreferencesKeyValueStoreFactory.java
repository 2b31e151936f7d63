/*
 * Dagger factory for PreferencesKeyValueStore. create stores a Context source, and get passes the
 * Context it yields to newInstance, which calls the constructor.
 */
package com.syrelio.di.context;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new PreferencesKeyValueStore from the Context the provider supplies at call
 * time.
 */
public final class PreferencesKeyValueStoreFactory implements Factory<PreferencesKeyValueStore> {

  private final Provider<Context> provider;

  public PreferencesKeyValueStoreFactory(Provider<Context> provider) {
    this.provider = provider;
  }

  public static PreferencesKeyValueStoreFactory create(Provider<Context> provider) {
    return new PreferencesKeyValueStoreFactory(provider);
  }

  /**
   * Builds a store directly from a given Context, without going through a provider.
   */
  public static PreferencesKeyValueStore newInstance(Context context) {
    return new PreferencesKeyValueStore(context);
  }

  @Override
  public PreferencesKeyValueStore get() {
    return newInstance(provider.get());
  }
}
