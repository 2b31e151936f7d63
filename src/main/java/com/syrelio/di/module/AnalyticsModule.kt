/*
 * Dagger module for analytics. The FirebaseAnalytics it gets from a Context is passed into the
 * AnalyticsLogger it builds.
 */
package com.syrelio.di.module

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrelio.analytics.AnalyticsLogger
import dagger.Module
import dagger.Provides

@Module
class AnalyticsModule {

    @Provides
    fun provideAnalyticsHelper(firebaseAnalytics: FirebaseAnalytics): AnalyticsLogger =
        AnalyticsLogger(firebaseAnalytics)

    @Provides
    fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context)
}
