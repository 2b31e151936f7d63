/*
 * Produces an AlarmRepositoryImpl on top of a LocalLightStore. The constructor and create just
 * keep the provider, and get() fetches the store and calls newInstance, which creates the
 * repository, so this factory keeps no repository between calls.
 */
package com.syrelio.di2;

import com.syrelio.repository.local.LocalLightStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory<AlarmRepositoryImpl> {

  private final Provider<LocalLightStore> provider;

  public RepositoryFactory(Provider<LocalLightStore> provider) {
    this.provider = provider;
  }

  public static RepositoryFactory create(Provider<LocalLightStore> provider) {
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
