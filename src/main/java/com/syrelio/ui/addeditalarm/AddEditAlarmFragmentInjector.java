/*
 * Assigns an AnalyticsLogger to an AlarmFragment's analytic field, replacing any earlier value.
 */
package com.syrelio.ui.addeditalarm;

import com.syrelio.analytics.AnalyticsLogger;

public final class AddEditAlarmFragmentInjector {
    public static void injectFragmentSettings(AlarmFragment fragmentSettings, AnalyticsLogger analyticsTracker) {
        fragmentSettings.analytic = analyticsTracker;
    }
}
