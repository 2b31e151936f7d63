package com.syrelio.ui.setting;

import com.syrelio.analytics.AnalyticsLogger;
import com.syrelio.billing.BillingController;

/**
 * Two independent field setters; each replaces what the fragment held.
 */
public final class SettingFragmentInjector {
    public static void injectBilling(SettingFragment fragment, BillingController billing) {
        fragment.billing = billing;
    }

    public static void injectSettings(SettingFragment fragment, AnalyticsLogger tracker) {
        fragment.analytic = tracker;
    }
}
