/*
 * Five providers are kept from construction and read only in get, which passes their values
 * through newInstance to the SplashScreenViewModel constructor. create is a static wrapper around
 * the constructor. Because get reads the providers on every call, whether two view models share a
 * repository, preferences or schedulers depends on how those providers are scoped.
 */
package com.syrelio.ui.splashscreen;

import android.app.Application;
import android.content.SharedPreferences;

import app.schedule.Schedulers;

import com.syrelio.di2.CountryRepository;
import com.syrelio.di2.HolidayRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new SplashScreenViewModel per get(), pulling each dependency from its provider then.
 */
public final class SplashScreenViewModelFactory implements Factory<SplashScreenViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<CountryRepository> countryRepositoryProvider;
    private final Provider<HolidayRepository> holidayRepositoryProvider;
    /**
     * Supplies the SharedPreferences passed fourth to the view model.
     */
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<Schedulers> schedulerProvider;

    /**
     * Stores the providers without calling any of them.
     */
    public SplashScreenViewModelFactory(Provider<Application> applicationProvider, Provider<CountryRepository> countryRepositoryProvider,
                                        Provider<HolidayRepository> holidayRepositoryProvider, Provider<SharedPreferences> preferencesProvider,
                                        Provider<Schedulers> schedulerProvider) {
        this.applicationProvider = applicationProvider;
        this.countryRepositoryProvider = countryRepositoryProvider;
        this.holidayRepositoryProvider = holidayRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static SplashScreenViewModelFactory create(Provider<Application> applicationProvider, Provider<CountryRepository> countryRepositoryProvider,
                                                      Provider<HolidayRepository> holidayRepositoryProvider, Provider<SharedPreferences> preferencesProvider,
                                                      Provider<Schedulers> schedulerProvider) {
        // Each call makes a new factory, and nothing is cached.
        return new SplashScreenViewModelFactory(applicationProvider, countryRepositoryProvider, holidayRepositoryProvider, preferencesProvider, schedulerProvider);
    }

    /**
     * Order: application, country repository, holiday repository, preferences, schedulers; must
     * match the view model constructor.
     */
    public static SplashScreenViewModel newInstance(Application application, CountryRepository countryRepository,
                                                    HolidayRepository holidayRepository, SharedPreferences preferences, Schedulers schedulers) {
        return new SplashScreenViewModel(application, countryRepository, holidayRepository, preferences, schedulers);
    }

    @Override
    public SplashScreenViewModel get() {
        // The providers are called in the order application, country, holiday, preferences,
        // schedulers, one call each. A provider that throws stops the build before the constructor
        // runs.
        return newInstance(applicationProvider.get(), countryRepositoryProvider.get(), holidayRepositoryProvider.get(), preferencesProvider.get(), schedulerProvider.get());
    }
}
