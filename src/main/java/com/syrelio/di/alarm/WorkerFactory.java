package com.syrelio.di.alarm;

import com.syrelio.di2.LifxRepository;

/**
 * Each get() builds a new AuthRedirectHandler over the LifxRepository the provider supplies at
 * that moment.
 */
public final class WorkerFactory implements m.a.d<AuthRedirectHandler> {

  private final o.a.a<LifxRepository> provider;

  public WorkerFactory(o.a.a<LifxRepository> provider) {
    this.provider = provider;
  }

  public static WorkerFactory create(o.a.a<LifxRepository> provider) {
    return new WorkerFactory(provider);
  }

  public static AuthRedirectHandler newInstance(LifxRepository lifxRepository) {
    return new AuthRedirectHandler(lifxRepository);
  }

  @Override
  public AuthRedirectHandler get() {
    return newInstance(provider.get());
  }
}
