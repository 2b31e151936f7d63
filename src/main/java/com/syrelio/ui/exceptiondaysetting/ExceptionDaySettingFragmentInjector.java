package com.syrelio.ui.exceptiondaysetting;

import com.syrelio.analytics.AnalyticsLogger;

public final class ExceptionDaySettingFragmentInjector {
    /**
     * Overwrites the fragment's analytic field; the tracker is stored as given.
     */
    public static void injectFragmentSettings(ExceptionDaySettingFragment fragmentSettings, AnalyticsLogger tracker) {
        fragmentSettings.analytic = tracker;
    }
}
