/*
 * Creates RxWorker instances for WorkManager through Dagger. It turns the worker class name into a
 * class, builds a WorkerComponent with that worker's parameters, and calls the provider that the
 * component's map holds for the class.
 */
package com.syrelio.di.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.RxWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import javax.inject.Provider;

/**
 * WorkManager's worker factory. A worker class the component does not know gives null, so
 * WorkManager falls back to its default factory.
 */
public final class RxWorkerFactory extends WorkerFactory {

  private final WorkerComponent.Builder workerComponentBuilder;

  public RxWorkerFactory(WorkerComponent.Builder workerComponentBuilder) {
    this.workerComponentBuilder = workerComponentBuilder;
  }

  @Override
  public ListenableWorker createWorker(Context appContext, String workerClassName,
      WorkerParameters workerParameters) {
    Class<? extends RxWorker> workerClass;
    try {
      // A name that cannot be loaded, or one that names a class that is not an RxWorker, gives
      // null instead of throwing.
      workerClass = Class.forName(workerClassName).asSubclass(RxWorker.class);
    } catch (ClassNotFoundException | ClassCastException e) {
      return null;
    }
    // A new component is built on every call, so each worker gets its own run's parameters.
    Provider<RxWorker> provider =
        workerComponentBuilder.workerParameters(workerParameters).build().workerFactories().get(workerClass);
    return provider == null ? null : provider.get();
  }
}
