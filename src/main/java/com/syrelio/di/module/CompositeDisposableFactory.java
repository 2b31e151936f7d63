/*
 * Returns the CompositeDisposable from AppModule.provideDisposable, throwing a
 * NullPointerException if the module gives null.
 */
package com.syrelio.di.module;

import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;

public final class CompositeDisposableFactory {
    public static CompositeDisposable provideCompositeDisposable(AppModule appModule) {
        CompositeDisposable provideDisposable = appModule.provideDisposable();
        Preconditions.checkNotNull(provideDisposable, "Cannot return null from a non-@Nullable @Provides method");
        return provideDisposable;
    }
}
