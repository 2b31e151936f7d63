/*
 * Supplies the Schedulers value from AppModule and rejects a null result with a
 * NullPointerException; get() reads only the module stored at construction.
 */
package com.syrelio.di.module;

import app.schedule.Schedulers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the value returned by AppModule.provideSchedulers, which needs no Application.
 */
public final class MessageBusFactory implements Factory<Schedulers> {
    private final AppModule module;

    public MessageBusFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static MessageBusFactory create(AppModule appModule) {
        return new MessageBusFactory(appModule);
    }

    public static Schedulers provideSchedulers(AppModule appModule) {
        Schedulers provideSchedulers = appModule.provideSchedulers();
        Preconditions.checkNotNull(provideSchedulers, "Cannot return null from a non-@Nullable @Provides method");
        return provideSchedulers;
    }

    @Override
    public Schedulers get() {
        // Every get() calls the module again, so whether callers share one Schedulers depends on
        // what provideSchedulers returns.
        return provideSchedulers(this.module);
    }
}
