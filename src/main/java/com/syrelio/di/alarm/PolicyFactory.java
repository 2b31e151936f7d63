package com.syrelio.di.alarm;

import com.syrelio.di2.LifxRepository;

/**
 * Each get() builds a new OAuthUrlFactory over the LifxRepository the provider supplies at that
 * moment.
 */
public final class PolicyFactory implements m.a.d<OAuthUrlFactory> {

  private final o.a.a<LifxRepository> provider;

  public PolicyFactory(o.a.a<LifxRepository> provider) {
    this.provider = provider;
  }

  public static PolicyFactory create(o.a.a<LifxRepository> provider) {
    return new PolicyFactory(provider);
  }

  public static OAuthUrlFactory newInstance(LifxRepository lifxRepository) {
    return new OAuthUrlFactory(lifxRepository);
  }

  @Override
  public OAuthUrlFactory get() {
    return newInstance(provider.get());
  }
}
