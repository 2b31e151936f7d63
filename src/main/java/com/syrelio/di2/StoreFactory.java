package com.syrelio.di2;

import com.syrelio.repository.local.LocalCountryRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() creates a fresh CountryRepositoryImpl. The LocalCountryRepository is fetched from the
 * provider on every call, not at construction.
 */
public final class StoreFactory implements Factory<CountryRepositoryImpl> {

  private final Provider<LocalCountryRepository> provider;

  public StoreFactory(Provider<LocalCountryRepository> provider) {
    this.provider = provider;
  }

  public static StoreFactory create(Provider<LocalCountryRepository> provider) {
    return new StoreFactory(provider);
  }

  public static CountryRepositoryImpl newInstance(LocalCountryRepository localCountryRepository) {
    return new CountryRepositoryImpl(localCountryRepository);
  }

  @Override
  public CountryRepositoryImpl get() {
    return newInstance(provider.get());
  }
}
