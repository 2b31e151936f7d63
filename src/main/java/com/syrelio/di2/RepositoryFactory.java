package com.syrelio.di2;

import com.syrelio.repository.local.LocalLightStore;

/**
 * Each get() creates a fresh AlarmRepositoryImpl. The LocalLightStore is fetched from the provider
 * on every call, not at construction.
 */
public final class RepositoryFactory implements m.a.d<AlarmRepositoryImpl> {

  private final o.a.a<LocalLightStore> provider;

  public RepositoryFactory(o.a.a<LocalLightStore> provider) {
    this.provider = provider;
  }

  public static RepositoryFactory create(o.a.a<LocalLightStore> provider) {
    return new RepositoryFactory(provider);
  }

  public static AlarmRepositoryImpl newInstance(LocalLightStore localLightStore) {
    return new AlarmRepositoryImpl(localLightStore);
  }

  @Override
  public AlarmRepositoryImpl get() {
    return newInstance(provider.get());
  }
}
