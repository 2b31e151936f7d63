/*
 * Supplies the Context that AppModule.provideContext returns for the Application. The static
 * provideContext does the work and rejects a null result with a NullPointerException. get() feeds
 * it the module held since construction and an Application drawn from the provider on each call.
 */
package com.syrelio.di.module;

import android.app.Application;
import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationContextFactory implements Factory<Context> {
    private final AppModule module;
    private final Provider<Application> application;

    public ApplicationContextFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.application = applicationProvider;
    }

    public static ApplicationContextFactory create(AppModule module, Provider<Application> applicationProvider) {
        return new ApplicationContextFactory(module, applicationProvider);
    }

    public static Context provideContext(AppModule appModule, Application application) {
        Context provideContext = appModule.provideContext(application);
        Preconditions.checkNotNull(provideContext, "Cannot return null from a non-@Nullable @Provides method");
        return provideContext;
    }

    @Override
    public Context get() {
        // No caching here: every get() runs provideContext again, so any reuse depends on the
        // module or the caller.
        return provideContext(this.module, this.application.get());
    }
}
