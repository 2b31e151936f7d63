package com.syrelio.ui.alarmalert;

import com.syrelio.analytics.AnalyticsLogger;

public final class AlarmAlertInjector {
    /**
     * Overwrites the activity's analytics field with the given tracker, null included.
     */
    public static void injectSettings(AlarmAlertActivity activity, AnalyticsLogger tracker) {
        activity.analytics = tracker;
    }
}
