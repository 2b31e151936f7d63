package com.syrelio.di.module;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * Supplies SharedPreferences from AppModule.provideSharedPreferences using the injected
 * Application.
 */
public final class SharedPreferencesFactory implements m.a.d<SharedPreferences> {
    private final AppModule module;
    private final o.a.a<Application> application;

    public SharedPreferencesFactory(AppModule module, o.a.a<Application> applicationProvider) {
        this.module = module;
        this.application = applicationProvider;
    }

    public static SharedPreferencesFactory create(AppModule module, o.a.a<Application> applicationProvider) {
        return new SharedPreferencesFactory(module, applicationProvider);
    }

    public static SharedPreferences provideSharedPreferences(AppModule appModule, Application application) {
        SharedPreferences provideSharedPreferences = appModule.provideSharedPreferences(application);
        m.a.h.e(provideSharedPreferences);
        return provideSharedPreferences;
    }

    @Override
    public SharedPreferences get() {
        // Reads the Application and asks the module again on each call. The preferences object is
        // not kept here.
        return provideSharedPreferences(this.module, this.application.get());
    }
}
