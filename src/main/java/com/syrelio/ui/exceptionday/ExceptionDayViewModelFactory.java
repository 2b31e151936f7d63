/*
 * Dagger Factory that builds a new ExceptionDayViewModel on every get(). The two providers are
 * stored at construction and resolved only in get(), which passes a HolidayRepository and a
 * Schedulers instance to newInstance.
 */
package com.syrelio.ui.exceptionday;

import com.syrelio.di2.HolidayRepository;

import dagger.internal.Factory;

import javax.inject.Provider;
import app.schedule.Schedulers;

public final class ExceptionDayViewModelFactory implements Factory<ExceptionDayViewModel> {
    /**
     * Supplies the HolidayRepository, the first argument.
     */
    private final Provider<HolidayRepository> groupRepositoryProvider;
    private final Provider<Schedulers> schedulerProvider;

    /**
     * Stores the providers without calling them.
     */
    public ExceptionDayViewModelFactory(Provider<HolidayRepository> groupRepositoryProvider, Provider<Schedulers> schedulerProvider) {
        this.groupRepositoryProvider = groupRepositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static ExceptionDayViewModelFactory create(Provider<HolidayRepository> groupRepositoryProvider, Provider<Schedulers> schedulerProvider) {
        return new ExceptionDayViewModelFactory(groupRepositoryProvider, schedulerProvider);
    }

    /**
     * Holiday repository first, Schedulers second, matching the view model constructor.
     */
    public static ExceptionDayViewModel newInstance(HolidayRepository groupRepository, Schedulers scheduleService) {
        return new ExceptionDayViewModel(groupRepository, scheduleService);
    }

    /**
     * Resolves the holiday repository before the Schedulers instance, matching newInstance.
     */
    @Override
    public ExceptionDayViewModel get() {
        return newInstance(groupRepositoryProvider.get(), schedulerProvider.get());
    }
}
