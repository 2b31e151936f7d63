/*
 * Creates an RxWorkerFactory around a WorkerComponent.Builder. Each get() fetches a builder from
 * the stored provider and passes it to newInstance, which constructs the worker factory with it,
 * and nothing is cached here.
 */
package com.syrelio.di.worker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RxWorkerFactoryFactory implements Factory<RxWorkerFactory> {

  private final Provider<WorkerComponent.Builder> provider;

  public RxWorkerFactoryFactory(Provider<WorkerComponent.Builder> provider) {
    this.provider = provider;
  }

  public static RxWorkerFactoryFactory create(Provider<WorkerComponent.Builder> provider) {
    return new RxWorkerFactoryFactory(provider);
  }

  public static RxWorkerFactory newInstance(WorkerComponent.Builder workerComponentBuilder) {
    return new RxWorkerFactory(workerComponentBuilder);
  }

  @Override
  public RxWorkerFactory get() {
    return newInstance(provider.get());
  }
}
