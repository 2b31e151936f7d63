/*
 * Dagger Factory for ExceptionDayListViewModel. The constructor or create stores three providers;
 * get() resolves a HolidayRepository, a Schedulers instance and an Application and hands them to
 * newInstance, which passes them straight to the view model constructor.
 */
package com.syrelio.ui.exceptiondaylist;

import android.app.Application;

import com.syrelio.di2.HolidayRepository;

import dagger.internal.Factory;

import javax.inject.Provider;
import app.schedule.Schedulers;

/**
 * New ExceptionDayListViewModel per get(), built from holiday repository, Schedulers and
 * application.
 */
public final class ExceptionDayListViewModelFactory implements Factory<ExceptionDayListViewModel> {
    /**
     * Supplies the HolidayRepository, the first argument.
     */
    private final Provider<HolidayRepository> groupRepositoryProvider;
    private final Provider<Schedulers> schedulerProvider;
    private final Provider<Application> applicationProvider;

    /**
     * Keeps the providers unresolved until get().
     */
    public ExceptionDayListViewModelFactory(Provider<HolidayRepository> groupRepositoryProvider, Provider<Schedulers> schedulerProvider,
                                            Provider<Application> applicationProvider) {
        this.groupRepositoryProvider = groupRepositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.applicationProvider = applicationProvider;
    }

    public static ExceptionDayListViewModelFactory create(Provider<HolidayRepository> groupRepositoryProvider, Provider<Schedulers> schedulerProvider,
                                                          Provider<Application> applicationProvider) {
        return new ExceptionDayListViewModelFactory(groupRepositoryProvider, schedulerProvider, applicationProvider);
    }

    /**
     * Order must match the view model constructor: holiday repository, Schedulers, application.
     */
    public static ExceptionDayListViewModel newInstance(HolidayRepository groupRepository, Schedulers scheduleService, Application application) {
        return new ExceptionDayListViewModel(groupRepository, scheduleService, application);
    }

    /**
     * Resolves the providers in newInstance's order on each call.
     */
    @Override
    public ExceptionDayListViewModel get() {
        return newInstance(groupRepositoryProvider.get(), schedulerProvider.get(), applicationProvider.get());
    }
}
