/*
 * Assigns an AnalyticsLogger to an AlarmListFragment's analytic field, replacing any earlier
 * value.
 */
package com.syrelio.ui.alarmlist;

import com.syrelio.analytics.AnalyticsLogger;

public final class AlarmListFragmentInjector {
    public static void injectFragmentSettings(AlarmListFragment fragmentSettings, AnalyticsLogger analyticsTracker) {
        fragmentSettings.analytic = analyticsTracker;
    }
}
