package com.syrelio.di.module;

import android.app.Application;

import com.syrelio.billing.BillingController;

/**
 * Supplies BillingController through AppModule.provideDatabase, using the Application from the
 * injected source.
 */
public final class AppDatabaseFactory implements m.a.d<BillingController> {
    private final AppModule module;
    private final o.a.a<Application> application;

    public AppDatabaseFactory(AppModule module, o.a.a<Application> applicationProvider) {
        this.module = module;
        this.application = applicationProvider;
    }

    public static AppDatabaseFactory create(AppModule module, o.a.a<Application> applicationProvider) {
        return new AppDatabaseFactory(module, applicationProvider);
    }

    public static BillingController provideDatabase(AppModule module, Application provider) {
        BillingController provideDatabase = module.provideDatabase(provider);
        m.a.h.e(provideDatabase);
        return provideDatabase;
    }

    @Override
    public BillingController get() {
        // Reads the Application and calls the module on every get(). This class keeps no instance.
        return provideDatabase(this.module, this.application.get());
    }
}
