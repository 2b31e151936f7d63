/*
 * Dagger Factory for AuthDeepLinkViewModel. The constructor or create stores two providers; get()
 * resolves an AuthRedirectHandler and a Schedulers instance and passes them to newInstance, which
 * calls the view model constructor.
 */
package com.syrelio.ui.authdeeplink;

import com.syrelio.di.alarm.AuthRedirectHandler;

import dagger.internal.Factory;

import javax.inject.Provider;
import app.schedule.Schedulers;

/**
 * Creates AuthDeepLinkViewModel from an AuthRedirectHandler and a Schedulers instance, new per
 * get().
 */
public final class AuthDeepLinkViewModelFactory implements Factory<AuthDeepLinkViewModel> {
    /**
     * Supplies the AuthRedirectHandler, the first argument.
     */
    private final Provider<AuthRedirectHandler> authRepositoryProvider;
    private final Provider<Schedulers> schedulerProvider;

    public AuthDeepLinkViewModelFactory(Provider<AuthRedirectHandler> authRepositoryProvider, Provider<Schedulers> schedulerProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static AuthDeepLinkViewModelFactory create(Provider<AuthRedirectHandler> authRepositoryProvider, Provider<Schedulers> schedulerProvider) {
        return new AuthDeepLinkViewModelFactory(authRepositoryProvider, schedulerProvider);
    }

    /**
     * Handler first, Schedulers second, matching the view model constructor.
     */
    public static AuthDeepLinkViewModel newInstance(AuthRedirectHandler authRepository, Schedulers scheduleService) {
        return new AuthDeepLinkViewModel(authRepository, scheduleService);
    }

    /**
     * Resolves both providers on each call, so every call builds a separate view model.
     */
    @Override
    public AuthDeepLinkViewModel get() {
        return newInstance(authRepositoryProvider.get(), schedulerProvider.get());
    }
}
