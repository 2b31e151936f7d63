package com.syrelio.di.module;

/**
 * Supplies the value returned by AppModule.provideLogger, which needs no Application.
 */
public final class MessageBusFactory implements m.a.d<u.a.a.c.a> {
    private final AppModule module;

    public MessageBusFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static MessageBusFactory create(AppModule appModule) {
        return new MessageBusFactory(appModule);
    }

    public static u.a.a.c.a provideMessageBus(AppModule appModule) {
        u.a.a.c.a provideLogger = appModule.provideLogger();
        m.a.h.e(provideLogger);
        return provideLogger;
    }

    @Override
    public u.a.a.c.a get() {
        // Calls the module on every get() and keeps no result.
        return provideMessageBus(this.module);
    }
}
