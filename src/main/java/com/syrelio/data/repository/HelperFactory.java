/*
 * Builds a RingtoneTitleProvider from a Context: get() takes a Context from the held provider on
 * each call and hands it to newInstance, which returns a new RingtoneTitleProvider every time.
 */
package com.syrelio.data.repository;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HelperFactory implements Factory<RingtoneTitleProvider> {
    private final Provider<Context> provider;

    public HelperFactory(Provider<Context> contextProvider) {
        this.provider = contextProvider;
    }

    public static HelperFactory create(Provider<Context> contextProvider) {
        return new HelperFactory(contextProvider);
    }

    public static RingtoneTitleProvider newInstance(Context context) {
        return new RingtoneTitleProvider(context);
    }

    @Override
    public RingtoneTitleProvider get() {
        return newInstance(this.provider.get());
    }
}
