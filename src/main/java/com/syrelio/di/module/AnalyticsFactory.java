package com.syrelio.di.module;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syrelio.analytics.AnalyticsLogger;

public final class AnalyticsFactory implements m.a.d<AnalyticsLogger> {
    /**
     * Delegates to provideAnalyticsHelper on every call. The returned logger is not cached here.
     */
    public static AnalyticsLogger provideAnalytics(AnalyticsModule analyticsModule, FirebaseAnalytics firebaseAnalytics) {
        AnalyticsLogger provideAnalyticsHelper = analyticsModule.provideAnalyticsHelper(firebaseAnalytics);
        m.a.h.e(provideAnalyticsHelper);
        return provideAnalyticsHelper;
    }
}
