package com.syrelio.ui.addexceptionday;

import com.syrelio.analytics.AnalyticsLogger;

public final class AddExceptionDayInjector {
    /**
     * Overwrites the activity's analytic field; the tracker is not checked for null.
     */
    public static void injectSettings(AddExceptionDayActivity settings, AnalyticsLogger tracker) {
        settings.analytic = tracker;
    }
}
