/*
 * The two providers are stored at construction and read only in get, once each per view model, so
 * the application and billing controller are resolved when a view model is built. create and
 * newInstance are static shortcuts for the factory constructor and the view model constructor.
 */
package com.syrelio.ui.light;

import android.app.Application;

import com.syrelio.billing.BillingController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds LightViewModel from application and billing controller; a new one per get().
 */
public final class SelectLightViewModelFactory implements Factory<LightViewModel> {
    private final Provider<Application> applicationProvider;
    /**
     * Supplies the billing controller despite its name.
     */
    private final Provider<BillingController> preferencesProvider;

    public SelectLightViewModelFactory(Provider<Application> applicationProvider, Provider<BillingController> preferencesProvider) {
        this.applicationProvider = applicationProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static SelectLightViewModelFactory create(Provider<Application> applicationProvider, Provider<BillingController> preferencesProvider) {
        return new SelectLightViewModelFactory(applicationProvider, preferencesProvider);
    }

    /**
     * Application first, billing controller second, as the view model constructor expects.
     */
    public static LightViewModel newInstance(Application application, BillingController gcs) {
        return new LightViewModel(application, gcs);
    }

    @Override
    public LightViewModel get() {
        // The providers are read in argument order, application first and billing second.
        return newInstance(applicationProvider.get(), preferencesProvider.get());
    }
}
