/*
 * Dagger Factory that builds a new AlarmAlertViewModel on every get() from an Application, an
 * AlarmRepository and a BillingController. Providers are stored by the constructor or create and
 * are resolved only inside get(), which forwards the values to newInstance.
 */
package com.syrelio.ui.alarmalert;

import android.app.Application;

import com.syrelio.billing.BillingController;
import com.syrelio.di2.AlarmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmAlertViewModelFactory implements Factory<AlarmAlertViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<AlarmRepository> alarmRepositoryProvider;
    /**
     * Supplies the BillingController, the view model's third argument.
     */
    private final Provider<BillingController> preferencesProvider;

    /**
     * Stores the providers without resolving them.
     */
    public AlarmAlertViewModelFactory(Provider<Application> applicationProvider, Provider<AlarmRepository> alarmRepositoryProvider,
                                      Provider<BillingController> preferencesProvider) {
        this.applicationProvider = applicationProvider;
        this.alarmRepositoryProvider = alarmRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static AlarmAlertViewModelFactory create(Provider<Application> applicationProvider, Provider<AlarmRepository> alarmRepositoryProvider,
                                                    Provider<BillingController> preferencesProvider) {
        return new AlarmAlertViewModelFactory(applicationProvider, alarmRepositoryProvider, preferencesProvider);
    }

    /**
     * Arguments follow the view model constructor: application, alarm repository, billing
     * controller.
     */
    public static AlarmAlertViewModel newInstance(Application application, AlarmRepository alarmRepository, BillingController gcs) {
        return new AlarmAlertViewModel(application,
                alarmRepository, gcs);
    }

    /**
     * Each call resolves all three providers and returns a new view model.
     */
    @Override
    public AlarmAlertViewModel get() {
        return newInstance(applicationProvider.get(), alarmRepositoryProvider.get(), preferencesProvider.get());
    }
}
