/*
 * The four providers come in through the constructor or the static create and are read only when
 * get builds a worker. get hands their values to newInstance, the one call of the worker
 * constructor in this class.
 */
package com.syrelio.worker;

import android.app.Application;

import androidx.work.WorkerParameters;

import com.syrelio.service.di.HolidayRetriever;
import com.syrelio.service.holiday.store.HolidayImporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new RetrieveHolidayWorker per get(), each dependency fetched from its provider then.
 */
public final class RetrieveHolidayWorkerFactory implements Factory<RetrieveHolidayWorker> {

  private final Provider<HolidayImporter> importerProvider;

  private final Provider<HolidayRetriever> retrieverProvider;

  private final Provider<Application> applicationProvider;

  /**
   * The WorkerParameters also come from a provider, so each worker built by get receives whatever
   * that provider returns at that moment.
   */
  private final Provider<WorkerParameters> workerParametersProvider;

  /**
   * Only stores the providers, and none is called yet.
   */
  public RetrieveHolidayWorkerFactory(Provider<HolidayImporter> importerProvider,
      Provider<HolidayRetriever> retrieverProvider, Provider<Application> applicationProvider,
      Provider<WorkerParameters> workerParametersProvider) {
    this.importerProvider = importerProvider;
    this.retrieverProvider = retrieverProvider;
    this.applicationProvider = applicationProvider;
    this.workerParametersProvider = workerParametersProvider;
  }

  public static RetrieveHolidayWorkerFactory create(Provider<HolidayImporter> importerProvider,
      Provider<HolidayRetriever> retrieverProvider, Provider<Application> applicationProvider,
      Provider<WorkerParameters> workerParametersProvider) {
    // Each create call returns a new factory.
    return new RetrieveHolidayWorkerFactory(
        importerProvider, retrieverProvider, applicationProvider, workerParametersProvider);
  }

  /**
   * Importer, retriever, application, then the worker parameters, as the worker's constructor
   * takes them.
   */
  public static RetrieveHolidayWorker newInstance(HolidayImporter importer,
      HolidayRetriever retriever, Application application, WorkerParameters workerParameters) {
    return new RetrieveHolidayWorker(importer, retriever, application, workerParameters);
  }

  @Override
  public RetrieveHolidayWorker get() {
    // There is one call per provider, in constructor order, and a failing provider stops the build
    // before the worker exists.
    return newInstance(importerProvider.get(), retrieverProvider.get(), applicationProvider.get(),
        workerParametersProvider.get());
  }
}
