/*
 * Sets the splash fragment's analytic field to the given logger, replacing any earlier value.
 */
package com.syrelio.ui.splashscreen;

import com.syrelio.analytics.AnalyticsLogger;

public final class SplashScreenInjector {
    public static void injectSettings(SplashScreenFragment fragment, AnalyticsLogger tracker) {
        fragment.analytic = tracker;
    }
}
