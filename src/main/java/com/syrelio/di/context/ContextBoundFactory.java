package com.syrelio.di.context;

import android.content.Context;

import m.a.d;

/**
 * Each get() builds a new PreferencesKeyValueStore from the Context the provider supplies at call
 * time.
 */
public final class ContextBoundFactory implements d<PreferencesKeyValueStore> {

  private final o.a.a<Context> provider;

  public ContextBoundFactory(o.a.a<Context> provider) {
    this.provider = provider;
  }

  public static ContextBoundFactory create(o.a.a<Context> provider) {
    return new ContextBoundFactory(provider);
  }

  public static PreferencesKeyValueStore newInstance(Context context) {
    return new PreferencesKeyValueStore(context);
  }

  @Override
  public PreferencesKeyValueStore get() {
    return newInstance(provider.get());
  }
}
