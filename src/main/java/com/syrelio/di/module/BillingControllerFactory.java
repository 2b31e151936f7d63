/*
 * Supplies the BillingController that AppModule.provideDatabase returns for the Application. The
 * static provideDatabase calls the module and throws a NullPointerException on a null result.
 * get() pairs the module stored at construction with an Application taken from the provider each
 * time it runs.
 */
package com.syrelio.di.module;

import android.app.Application;

import com.syrelio.billing.BillingController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BillingControllerFactory implements Factory<BillingController> {
    private final AppModule module;
    private final Provider<Application> application;

    public BillingControllerFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.application = applicationProvider;
    }

    public static BillingControllerFactory create(AppModule module, Provider<Application> applicationProvider) {
        return new BillingControllerFactory(module, applicationProvider);
    }

    public static BillingController provideDatabase(AppModule module, Application provider) {
        // Checked because the binding is not nullable; a null would otherwise surface later at the
        // point of use.
        BillingController provideDatabase = module.provideDatabase(provider);
        Preconditions.checkNotNull(provideDatabase, "Cannot return null from a non-@Nullable @Provides method");
        return provideDatabase;
    }

    @Override
    public BillingController get() {
        // Each call asks the module again, so whether callers share one BillingController is up to
        // provideDatabase.
        return provideDatabase(this.module, this.application.get());
    }
}
