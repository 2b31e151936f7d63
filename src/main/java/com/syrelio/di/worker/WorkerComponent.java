package com.syrelio.di.worker;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

/**
 * Built per worker from its WorkerParameters; maps each worker class to a provider of it.
 */
public interface WorkerComponent {

  Map<Class<? extends RxWorker>, Provider<RxWorker>> workerFactories();

  interface Builder {
    Builder workerParameters(WorkerParameters workerParameters);

    WorkerComponent build();
  }
}
