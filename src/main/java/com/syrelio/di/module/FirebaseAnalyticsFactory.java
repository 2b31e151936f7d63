package com.syrelio.di.module;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsFactory implements m.a.d<FirebaseAnalytics> {
    /**
     * Asks the module for a FirebaseAnalytics with the given context on each call, and keeps
     * nothing here.
     */
    public static FirebaseAnalytics provideFirebaseAnalytics(AnalyticsModule analyticsModule, Context context) {
        FirebaseAnalytics provideFirebaseAnalytics = analyticsModule.provideFirebaseAnalytics(context);
        m.a.h.e(provideFirebaseAnalytics);
        return provideFirebaseAnalytics;
    }
}
