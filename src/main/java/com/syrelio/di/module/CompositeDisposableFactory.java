package com.syrelio.di.module;

public final class CompositeDisposableFactory implements m.a.d<n.a.z.b> {
    /**
     * Each call asks the module again, so any sharing depends on the module and component.
     */
    public static n.a.z.b provideCompositeDisposable(AppModule appModule) {
        n.a.z.b provideDisposable = appModule.provideDisposable();
        m.a.h.e(provideDisposable);
        return provideDisposable;
    }
}
