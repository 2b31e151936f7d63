/*
 * Sets the first-install fragment's analytic field to the given logger, replacing any earlier one.
 */
package com.syrelio.ui.firsttimeinstallpermission;

import com.syrelio.analytics.AnalyticsLogger;

public final class FirstTimeInstallPermissionInjector {
    public static void injectSettings(FirstTimeInstallPermissionFragment fragment, AnalyticsLogger tracker) {
        fragment.analytic = tracker;
    }
}
