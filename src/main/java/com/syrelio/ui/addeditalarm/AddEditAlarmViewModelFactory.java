/*
 * Builds AddEditAlarmViewModel objects from six dependencies, implementing Dagger's Factory. The
 * constructor, or create, only stores the providers. Each get() asks every provider for its value
 * and hands them to newInstance, which calls the view model constructor, so every call yields a
 * new view model. Whether repeated calls share dependency instances is up to the providers.
 */
package com.syrelio.ui.addeditalarm;

import android.app.Application;

import com.syrelio.billing.BillingController;
import com.syrelio.di2.AlarmRepository;
import com.syrelio.di2.HolidayRepository;
import com.syrelio.di2.SoundRepository;

import dagger.internal.Factory;

import javax.inject.Provider;
import app.schedule.Schedulers;

public final class AddEditAlarmViewModelFactory implements Factory<AddEditAlarmViewModel> {
    private final Provider<AlarmRepository> alarmRepositoryProvider;
    /**
     * Supplies the SoundRepository, the view model's second argument.
     */
    private final Provider<SoundRepository> settingsProvider;
    /**
     * Supplies the HolidayRepository, the third argument.
     */
    private final Provider<HolidayRepository> repositoryProvider;
    private final Provider<Application> applicationProvider;
    /**
     * Supplies the BillingController, the fifth argument.
     */
    private final Provider<BillingController> preferencesProvider;
    /**
     * Supplies the Schedulers instance, the last argument.
     */
    private final Provider<Schedulers> serviceProvider;

    /**
     * Keeps the providers unresolved; no dependency is created until get() runs.
     */
    public AddEditAlarmViewModelFactory(Provider<AlarmRepository> alarmRepositoryProvider, Provider<SoundRepository> settingsProvider, Provider<HolidayRepository> repositoryProvider,
                                        Provider<Application> applicationProvider, Provider<BillingController> preferencesProvider, Provider<Schedulers> serviceProvider) {
        this.alarmRepositoryProvider = alarmRepositoryProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
        this.preferencesProvider = preferencesProvider;
        this.serviceProvider = serviceProvider;
    }

    /**
     * Static entry point equivalent to the constructor, taking the providers in the same order.
     */
    public static AddEditAlarmViewModelFactory create(Provider<AlarmRepository> alarmRepositoryProvider, Provider<SoundRepository> settingsProvider, Provider<HolidayRepository> repositoryProvider,
                                                      Provider<Application> applicationProvider, Provider<BillingController> preferencesProvider, Provider<Schedulers> serviceProvider) {
        return new AddEditAlarmViewModelFactory(alarmRepositoryProvider, settingsProvider, repositoryProvider, applicationProvider, preferencesProvider, serviceProvider);
    }

    /**
     * Argument order must match the view model constructor: alarms, sounds, holidays, application,
     * billing, then the Schedulers instance.
     */
    public static AddEditAlarmViewModel newInstance(AlarmRepository alarmRepository, SoundRepository repository, HolidayRepository groupRepository1, Application application, BillingController gcs, Schedulers scheduleService) {
        return new AddEditAlarmViewModel(alarmRepository, repository, groupRepository1, application, gcs, scheduleService);
    }

    /**
     * Queries the providers in newInstance's parameter order; swapping two same-typed calls here
     * would not be caught by the compiler only if their types matched, so keep the order aligned.
     */
    @Override
    public AddEditAlarmViewModel get() {
        return newInstance(alarmRepositoryProvider.get(), settingsProvider.get(), repositoryProvider.get(), applicationProvider.get(), preferencesProvider.get(), serviceProvider.get());
    }
}
