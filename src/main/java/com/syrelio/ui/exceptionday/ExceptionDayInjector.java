package com.syrelio.ui.exceptionday;

import com.syrelio.analytics.AnalyticsLogger;

public final class ExceptionDayInjector {
    /**
     * Target field here is analytic; overwrites any previous value.
     */
    public static void injectSettings(ExceptionDayActivity activity, AnalyticsLogger tracker) {
        activity.analytic = tracker;
    }
}
