/*
 * Dagger Factory that builds a new AddExceptionDayViewModel on every get(). The constructor and
 * create only keep the three providers; get() resolves a HolidayRepository, a Schedulers instance
 * and an Application from them and passes them through newInstance to the view model constructor.
 */
package com.syrelio.ui.addexceptionday;

import android.app.Application;

import com.syrelio.di2.HolidayRepository;

import dagger.internal.Factory;

import javax.inject.Provider;
import app.schedule.Schedulers;

/**
 * Yields this package's AddExceptionDayViewModel, which takes an Application as well as the two other
 * dependencies.
 */
public final class AddExceptionDayViewModelFactory implements Factory<AddExceptionDayViewModel> {
    private final Provider<HolidayRepository> groupRepositoryProvider;
    /**
     * Despite its name, this supplies the Schedulers instance, passed as the second argument.
     */
    private final Provider<Schedulers> dayRepositoryProvider;
    private final Provider<Application> applicationProvider;

    /**
     * Stores the providers without calling them.
     */
    public AddExceptionDayViewModelFactory(Provider<HolidayRepository> groupRepositoryProvider, Provider<Schedulers> dayRepositoryProvider,
                                           Provider<Application> applicationProvider) {
        this.groupRepositoryProvider = groupRepositoryProvider;
        this.dayRepositoryProvider = dayRepositoryProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Static equivalent of the constructor, same argument order.
     */
    public static AddExceptionDayViewModelFactory create(Provider<HolidayRepository> groupRepositoryProvider, Provider<Schedulers> dayRepositoryProvider,
                                                         Provider<Application> applicationProvider) {
        return new AddExceptionDayViewModelFactory(groupRepositoryProvider, dayRepositoryProvider, applicationProvider);
    }

    /**
     * Holiday repository, Schedulers, then application; must follow the constructor's parameter
     * order.
     */
    public static AddExceptionDayViewModel newInstance(HolidayRepository groupRepository, Schedulers dayRepository, Application application) {
        return new AddExceptionDayViewModel(groupRepository,
                dayRepository, application);
    }

    /**
     * Resolves the providers in newInstance's order: holiday repository, Schedulers, application.
     */
    @Override
    public AddExceptionDayViewModel get() {
        return newInstance(groupRepositoryProvider.get(), dayRepositoryProvider.get(), applicationProvider.get());
    }
}
