/*
 * Dagger Factory that builds a new ExceptionDaySettingViewModel on every get(). The constructor or
 * create keeps two providers; get() resolves an Application and a BillingController and passes
 * them through newInstance to the view model constructor.
 */
package com.syrelio.ui.exceptiondaysetting;

import android.app.Application;

import com.syrelio.billing.BillingController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExceptionDaySettingViewModelFactory implements Factory<ExceptionDaySettingViewModel> {
    private final Provider<Application> applicationProvider;
    /**
     * Supplies the BillingController, the second argument.
     */
    private final Provider<BillingController> preferencesProvider;

    public ExceptionDaySettingViewModelFactory(Provider<Application> applicationProvider, Provider<BillingController> preferencesProvider) {
        this.applicationProvider = applicationProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static ExceptionDaySettingViewModelFactory create(Provider<Application> applicationProvider, Provider<BillingController> preferencesProvider) {
        return new ExceptionDaySettingViewModelFactory(applicationProvider, preferencesProvider);
    }

    /**
     * Application first, billing controller second, matching the view model constructor.
     */
    public static ExceptionDaySettingViewModel newInstance(Application application, BillingController gcs) {
        return new ExceptionDaySettingViewModel(application,
                gcs);
    }

    /**
     * Resolves both providers on each call.
     */
    @Override
    public ExceptionDaySettingViewModel get() {
        return newInstance(applicationProvider.get(), preferencesProvider.get());
    }
}
