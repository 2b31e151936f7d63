/*
 * Supplies the SharedPreferences that AppModule.provideSharedPreferences returns for the
 * Application. The static provideSharedPreferences does the call and throws a NullPointerException
 * on a null result. get() combines the module kept since construction with an Application pulled
 * from the provider on every call.
 */
package com.syrelio.di.module;

import android.app.Application;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
    private final AppModule module;
    private final Provider<Application> application;

    public SharedPreferencesFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.application = applicationProvider;
    }

    public static SharedPreferencesFactory create(AppModule module, Provider<Application> applicationProvider) {
        return new SharedPreferencesFactory(module, applicationProvider);
    }

    public static SharedPreferences provideSharedPreferences(AppModule appModule, Application application) {
        SharedPreferences provideSharedPreferences = appModule.provideSharedPreferences(application);
        // Checked because the binding is not nullable, so a null fails here rather than at the
        // first read or write of a preference.
        Preconditions.checkNotNull(provideSharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
        return provideSharedPreferences;
    }

    @Override
    public SharedPreferences get() {
        // Nothing is cached: each call reaches the module again, so reuse of one preferences
        // object is up to the module.
        return provideSharedPreferences(this.module, this.application.get());
    }
}
