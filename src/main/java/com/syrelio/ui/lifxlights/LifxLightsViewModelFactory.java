/*
 * One provider is held for each view model dependency, and get resolves all five, so nothing is
 * fetched until a view model is built. create is a static alias for the constructor. newInstance
 * is the one place here that calls the view model constructor; get uses it, and callers that
 * already hold the dependencies can call it directly.
 */
package com.syrelio.ui.lifxlights;

import android.app.Application;

import com.syrelio.billing.BillingController;
import com.syrelio.di.alarm.LightPowerPresenter;
import com.syrelio.di.alarm.LightSelectionPresenter;
import com.syrelio.di.alarm.OAuthUrlFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new LifxLightsViewModel per get(); each presenter provider gives a new presenter.
 */
public final class LifxLightsViewModelFactory implements Factory<LifxLightsViewModel> {
    private final Provider<OAuthUrlFactory> oAuthUrlFactoryProvider;
    private final Provider<LightSelectionPresenter> lightSelectionPresenterProvider;
    private final Provider<LightPowerPresenter> lightPowerPresenterProvider;
    private final Provider<Application> applicationProvider;
    /**
     * Despite its name, this supplies the BillingController that becomes the view model's billing
     * argument.
     */
    private final Provider<BillingController> preferencesProvider;

    /**
     * The providers are only stored here, and none is called until get runs.
     */
    public LifxLightsViewModelFactory(Provider<OAuthUrlFactory> oAuthUrlFactoryProvider, Provider<LightSelectionPresenter> lightSelectionPresenterProvider,
                                      Provider<LightPowerPresenter> lightPowerPresenterProvider, Provider<Application> applicationProvider,
                                      Provider<BillingController> preferencesProvider) {
        this.oAuthUrlFactoryProvider = oAuthUrlFactoryProvider;
        this.lightSelectionPresenterProvider = lightSelectionPresenterProvider;
        this.lightPowerPresenterProvider = lightPowerPresenterProvider;
        this.applicationProvider = applicationProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * create adds no caching, and each call yields a separate factory.
     */
    public static LifxLightsViewModelFactory create(Provider<OAuthUrlFactory> oAuthUrlFactoryProvider, Provider<LightSelectionPresenter> lightSelectionPresenterProvider,
                                                    Provider<LightPowerPresenter> lightPowerPresenterProvider, Provider<Application> applicationProvider,
                                                    Provider<BillingController> preferencesProvider) {
        return new LifxLightsViewModelFactory(oAuthUrlFactoryProvider, lightSelectionPresenterProvider, lightPowerPresenterProvider, applicationProvider, preferencesProvider);
    }

    /**
     * Order: OAuth URL factory, selection presenter, power presenter, application, billing; must
     * match the view model constructor.
     */
    public static LifxLightsViewModel newInstance(OAuthUrlFactory oAuthUrlFactory, LightSelectionPresenter lightSelectionPresenter,
                                                  LightPowerPresenter lightPowerPresenter, Application application, BillingController gcs) {
        // gcs is passed fifth, as the billing controller.
        return new LifxLightsViewModel(oAuthUrlFactory, lightSelectionPresenter, lightPowerPresenter, application, gcs);
    }

    @Override
    public LifxLightsViewModel get() {
        // The providers are read in constructor order, and each get call asks all five again.
        return newInstance(oAuthUrlFactoryProvider.get(), lightSelectionPresenterProvider.get(), lightPowerPresenterProvider.get(),
                applicationProvider.get(), preferencesProvider.get());
    }
}
