/*
 * Both providers are kept from construction and read only inside get, one call each, so each
 * SettingViewModel receives whatever they return at that moment. create wraps the factory
 * constructor, and newInstance wraps the view model constructor.
 */
package com.syrelio.ui.setting;

import android.app.Application;

import com.syrelio.billing.BillingController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SettingViewModel from application and billing controller; a new one per get().
 */
public final class SettingViewModelFactory implements Factory<SettingViewModel> {
    private final Provider<Application> applicationProvider;
    /**
     * Supplies the billing controller, not preferences, despite its name.
     */
    private final Provider<BillingController> preferencesProvider;

    public SettingViewModelFactory(Provider<Application> applicationProvider, Provider<BillingController> preferencesProvider) {
        this.applicationProvider = applicationProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static SettingViewModelFactory create(Provider<Application> applicationProvider, Provider<BillingController> preferencesProvider) {
        return new SettingViewModelFactory(applicationProvider, preferencesProvider);
    }

    /**
     * Application first, billing controller second, as the view model constructor expects.
     */
    public static SettingViewModel newInstance(Application application, BillingController gcs) {
        return new SettingViewModel(application, gcs);
    }

    @Override
    public SettingViewModel get() {
        // The application is fetched first, then billing, matching newInstance's parameters.
        return newInstance(applicationProvider.get(), preferencesProvider.get());
    }
}
