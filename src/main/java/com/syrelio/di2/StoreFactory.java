package com.syrelio.di2;

import com.syrelio.repository.local.AccessTokenSource;

/**
 * Each get() creates a fresh CountryRepositoryImpl. The AccessTokenSource is fetched from the
 * provider on every call, not at construction.
 */
public final class StoreFactory implements m.a.d<CountryRepositoryImpl> {

  private final o.a.a<AccessTokenSource> provider;

  public StoreFactory(o.a.a<AccessTokenSource> provider) {
    this.provider = provider;
  }

  public static StoreFactory create(o.a.a<AccessTokenSource> provider) {
    return new StoreFactory(provider);
  }

  public static CountryRepositoryImpl newInstance(AccessTokenSource accessTokenSource) {
    return new CountryRepositoryImpl(accessTokenSource);
  }

  @Override
  public CountryRepositoryImpl get() {
    return newInstance(provider.get());
  }
}
