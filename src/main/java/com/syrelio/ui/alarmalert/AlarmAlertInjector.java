package com.syrelio.ui.alarmalert;

import com.syrelio.analytics.AnalyticsLogger;

public final class AlarmAlertInjector {
    /**
     * Overwrites the activity's analytic field with the given tracker, null included.
     */
    public static void injectSettings(AlarmAlertActivity activity, AnalyticsLogger tracker) {
        activity.analytic = tracker;
    }
}
