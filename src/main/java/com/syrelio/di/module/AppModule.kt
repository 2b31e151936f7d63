/*
 * Dagger bindings that mostly come from the Application: the Context, the default
 * SharedPreferences, the vibrator service and the billing controller.
 */
package com.syrelio.di.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Vibrator
import androidx.preference.PreferenceManager
import app.schedule.Schedulers
import com.syrelio.billing.BillingController
import com.syrelio.billing.GoogleBillingController
import com.syrelio.scheduler.AppSchedulers
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Singleton

/**
 * App-wide objects for the component. The billing controller is the process-wide one.
 */
@Module
class AppModule {

    @Provides
    fun provideDatabase(application: Application): BillingController =
        GoogleBillingController.getInstance(application)

    @Provides
    fun provideContext(application: Application): Context = application

    /**
     * Unscoped, so each injection gets a new, empty CompositeDisposable that the receiver owns and
     * clears.
     */
    @Provides
    fun provideDisposable(): CompositeDisposable = CompositeDisposable()

    /**
     * Singleton scope makes every injection in the component share one AppSchedulers.
     */
    @Singleton
    @Provides
    fun provideSchedulers(): Schedulers = AppSchedulers()

    @Provides
    fun provideSharedPreferences(application: Application): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(application)

    /**
     * The cast throws if getSystemService returns null or an object that is not a Vibrator.
     */
    @Provides
    fun provideVibrator(application: Application): Vibrator =
        application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
}
