package com.syrelio.ui.addexceptionday;

import android.app.Application;

import com.syrelio.di2.HolidayRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Yields this package's ExceptionDayViewModel, which takes an Application as well as the two other
 * dependencies.
 */
public final class AddExceptionDayViewModelFactory implements Factory<ExceptionDayViewModel> {
    private final Provider<HolidayRepository> groupRepositoryProvider;
    private final Provider<u.a.a.c.a> dayRepositoryProvider;
    private final Provider<Application> applicationProvider;

    public AddExceptionDayViewModelFactory(Provider<HolidayRepository> groupRepositoryProvider, Provider<u.a.a.c.a> dayRepositoryProvider,
                                           Provider<Application> applicationProvider) {
        this.groupRepositoryProvider = groupRepositoryProvider;
        this.dayRepositoryProvider = dayRepositoryProvider;
        this.applicationProvider = applicationProvider;
    }

    public static AddExceptionDayViewModelFactory create(Provider<HolidayRepository> groupRepositoryProvider, Provider<u.a.a.c.a> dayRepositoryProvider,
                                                         Provider<Application> applicationProvider) {
        return new AddExceptionDayViewModelFactory(groupRepositoryProvider, dayRepositoryProvider, applicationProvider);
    }

    /**
     * Holiday repository, u.a.a.c.a, then application; must follow the constructor's parameter
     * order.
     */
    public static ExceptionDayViewModel newInstance(HolidayRepository groupRepository, u.a.a.c.a dayRepository, Application application) {
        return new ExceptionDayViewModel(groupRepository,
                dayRepository, application);
    }

    @Override
    public ExceptionDayViewModel get() {
        // A new view model per call; providers are queried fresh each time.
        return newInstance(groupRepositoryProvider.get(), dayRepositoryProvider.get(), applicationProvider.get());
    }
}
