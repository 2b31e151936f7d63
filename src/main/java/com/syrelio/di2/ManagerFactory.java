package com.syrelio.di2;

import com.syrelio.repository.local.LocalEventStore;

/**
 * Each get() creates a fresh HolidayRepositoryImpl. The LocalEventStore is fetched from the
 * provider on every call, not at construction.
 */
public final class ManagerFactory implements m.a.d<HolidayRepositoryImpl> {

  private final o.a.a<LocalEventStore> provider;

  public ManagerFactory(o.a.a<LocalEventStore> provider) {
    this.provider = provider;
  }

  public static ManagerFactory create(o.a.a<LocalEventStore> provider) {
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
