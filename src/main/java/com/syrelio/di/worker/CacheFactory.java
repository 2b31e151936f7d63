package com.syrelio.di.worker;

import m.a.d;

/**
 * Each get() builds a new RxWorkerFactory from a WorkerComponent.Builder taken from the provider
 * at that moment.
 */
public final class CacheFactory implements d<RxWorkerFactory> {

  private final o.a.a<WorkerComponent.Builder> provider;

  public CacheFactory(o.a.a<WorkerComponent.Builder> provider) {
    this.provider = provider;
  }

  public static CacheFactory create(o.a.a<WorkerComponent.Builder> provider) {
    return new CacheFactory(provider);
  }

  public static RxWorkerFactory newInstance(WorkerComponent.Builder workerComponentBuilder) {
    return new RxWorkerFactory(workerComponentBuilder);
  }

  @Override
  public RxWorkerFactory get() {
    return newInstance(provider.get());
  }
}
