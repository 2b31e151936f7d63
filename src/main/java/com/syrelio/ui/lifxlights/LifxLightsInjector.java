package com.syrelio.ui.lifxlights;

import com.syrelio.analytics.AnalyticsLogger;

public final class LifxLightsInjector {
    /**
     * Writes the activity's analytic field; replaces any logger set earlier.
     */
    public static void injectSettings(LifxLightsActivity activity, AnalyticsLogger tracker) {
        activity.analytic = tracker;
    }
}
