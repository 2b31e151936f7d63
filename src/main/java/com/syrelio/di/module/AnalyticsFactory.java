/*
 * Obtains an AnalyticsLogger from AnalyticsModule for the given FirebaseAnalytics and throws a
 * NullPointerException if the module returns null, since this binding is not nullable.
 */
package com.syrelio.di.module;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syrelio.analytics.AnalyticsLogger;
import dagger.internal.Preconditions;

public final class AnalyticsFactory {
    public static AnalyticsLogger provideAnalytics(AnalyticsModule analyticsModule, FirebaseAnalytics firebaseAnalytics) {
        AnalyticsLogger provideAnalyticsHelper = analyticsModule.provideAnalyticsHelper(firebaseAnalytics);
        Preconditions.checkNotNull(provideAnalyticsHelper, "Cannot return null from a non-@Nullable @Provides method");
        return provideAnalyticsHelper;
    }
}
