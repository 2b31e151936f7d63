package com.syrelio.di.worker;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new RxWorkerFactory from a WorkerComponent.Builder taken from the provider
 * at that moment.
 */
public final class CacheFactory implements Factory<RxWorkerFactory> {

  private final Provider<WorkerComponent.Builder> provider;

  public CacheFactory(Provider<WorkerComponent.Builder> provider) {
    this.provider = provider;
  }

  public static CacheFactory create(Provider<WorkerComponent.Builder> provider) {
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
