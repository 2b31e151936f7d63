/*
 * Dagger factory for OAuthUrlFactory. create stores a repository source, and get hands what that
 * source yields to newInstance, which calls the constructor.
 */
package com.syrelio.di.alarm;

import com.syrelio.di2.LifxRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new OAuthUrlFactory over the LifxRepository the provider supplies at that
 * moment.
 */
public final class OAuthUrlFactoryFactory implements Factory<OAuthUrlFactory> {

  private final Provider<LifxRepository> provider;

  public OAuthUrlFactoryFactory(Provider<LifxRepository> provider) {
    this.provider = provider;
  }

  public static OAuthUrlFactoryFactory create(Provider<LifxRepository> provider) {
    return new OAuthUrlFactoryFactory(provider);
  }

  /**
   * Builds an instance directly from a given repository, without a provider.
   */
  public static OAuthUrlFactory newInstance(LifxRepository lifxRepository) {
    return new OAuthUrlFactory(lifxRepository);
  }

  @Override
  public OAuthUrlFactory get() {
    return newInstance(provider.get());
  }
}
