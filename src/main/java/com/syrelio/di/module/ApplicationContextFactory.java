package com.syrelio.di.module;

import android.app.Application;
import android.content.Context;

/**
 * Supplies the Context produced by AppModule.provideContext from the Application.
 */
public final class ApplicationContextFactory implements m.a.d<Context> {
    private final AppModule module;
    private final o.a.a<Application> application;

    public ApplicationContextFactory(AppModule module, o.a.a<Application> applicationProvider) {
        this.module = module;
        this.application = applicationProvider;
    }

    public static ApplicationContextFactory create(AppModule module, o.a.a<Application> applicationProvider) {
        return new ApplicationContextFactory(module, applicationProvider);
    }

    public static Context provideContext(AppModule appModule, Application application) {
        Context provideContext = appModule.provideContext(application);
        m.a.h.e(provideContext);
        return provideContext;
    }

    @Override
    public Context get() {
        // Reads the Application on each call and asks the module again. No value is kept here.
        return provideContext(this.module, this.application.get());
    }
}
