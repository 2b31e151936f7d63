/*
 * Dagger factory for AuthRedirectHandler. create stores a repository source, and get passes what
 * that source yields to newInstance, which calls the constructor.
 */
package com.syrelio.di.alarm;

import com.syrelio.di2.LifxRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new AuthRedirectHandler over the LifxRepository the provider supplies at
 * that moment.
 */
public final class AuthRedirectHandlerFactory implements Factory<AuthRedirectHandler> {

  private final Provider<LifxRepository> provider;

  public AuthRedirectHandlerFactory(Provider<LifxRepository> provider) {
    this.provider = provider;
  }

  public static AuthRedirectHandlerFactory create(Provider<LifxRepository> provider) {
    return new AuthRedirectHandlerFactory(provider);
  }

  /**
   * Builds a handler directly from a given repository, without going through a provider.
   */
  public static AuthRedirectHandler newInstance(LifxRepository lifxRepository) {
    return new AuthRedirectHandler(lifxRepository);
  }

  @Override
  public AuthRedirectHandler get() {
    return newInstance(provider.get());
  }
}
