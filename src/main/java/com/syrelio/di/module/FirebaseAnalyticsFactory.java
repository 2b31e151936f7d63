/*
 * Obtains the FirebaseAnalytics instance from AnalyticsModule for the given Context and throws a
 * NullPointerException if the module returns null, since this binding is not nullable.
 */
package com.syrelio.di.module;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import dagger.internal.Preconditions;

public final class FirebaseAnalyticsFactory {
    public static FirebaseAnalytics provideFirebaseAnalytics(AnalyticsModule analyticsModule, Context context) {
        FirebaseAnalytics provideFirebaseAnalytics = analyticsModule.provideFirebaseAnalytics(context);
        Preconditions.checkNotNull(provideFirebaseAnalytics, "Cannot return null from a non-@Nullable @Provides method");
        return provideFirebaseAnalytics;
    }
}
