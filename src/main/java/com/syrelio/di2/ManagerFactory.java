/*
 * Produces a HolidayRepositoryImpl backed by a LocalEventStore. Only the provider is stored, and
 * each get() obtains a store from it and hands it to newInstance. newInstance constructs a new
 * repository each time, so this factory shares no instance between calls.
 */
package com.syrelio.di2;

import com.syrelio.repository.local.LocalEventStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ManagerFactory implements Factory<HolidayRepositoryImpl> {

  private final Provider<LocalEventStore> provider;

  public ManagerFactory(Provider<LocalEventStore> provider) {
    this.provider = provider;
  }

  public static ManagerFactory create(Provider<LocalEventStore> provider) {
    return new ManagerFactory(provider);
  }

  public static HolidayRepositoryImpl newInstance(LocalEventStore localEventStore) {
    return new HolidayRepositoryImpl(localEventStore);
  }

  @Override
  public HolidayRepositoryImpl get() {
    return newInstance(provider.get());
  }
}
