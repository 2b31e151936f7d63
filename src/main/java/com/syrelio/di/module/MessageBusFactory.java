package com.syrelio.di.module;

import app.schedule.Schedulers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the value returned by AppModule.provideLogger, which needs no Application.
 */
public final class MessageBusFactory implements Factory<Schedulers> {
    private final AppModule module;

    public MessageBusFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static MessageBusFactory create(AppModule appModule) {
        return new MessageBusFactory(appModule);
    }

    public static Schedulers provideMessageBus(AppModule appModule) {
        Schedulers provideLogger = appModule.provideLogger();
        Preconditions.checkNotNull(provideLogger, "Cannot return null from a non-@Nullable @Provides method");
        return provideLogger;
    }

    @Override
    public Schedulers get() {
        // Calls the module on every get() and keeps no result.
        return provideMessageBus(this.module);
    }
}
