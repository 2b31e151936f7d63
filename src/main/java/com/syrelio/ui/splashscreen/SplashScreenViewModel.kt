/*
 * Decides where the splash screen goes next. For a known country, it also checks whether holiday
 * metadata for the current year is stored, and schedules a background download when it is not.
 * loadHolidays publishes the country first. It then navigates at once, or runs the metadata check
 * on the computation scheduler and handles the result on the main scheduler. Success and error of
 * the check both end in navigateToNextScreen, which posts one of two navigation events.
 */
package com.syrelio.ui.splashscreen

import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syrelio.di2.CountryRepository
import com.syrelio.di2.HolidayRepository
import com.syrelio.ui.ConsumableEvent
import com.syrelio.worker.RetrieveHolidayWorker
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.logging.Logger
import app.schedule.Schedulers
import java.util.Calendar

class SplashScreenViewModel(
        private val application: Application,
        private val countryRepository: CountryRepository,
        private val holidayRepository: HolidayRepository,
        private var preferences: SharedPreferences,
        private val schedulers: Schedulers
) : ViewModel() {

    /**
     * Holds the metadata-check subscription so onCleared can cancel it if the screen goes away
     * before the check finishes.
     */
    private val disposables = CompositeDisposable()

    private val permissionEventData = MutableLiveData<ConsumableEvent<Boolean>>()
    /**
     * Exposed read-only; only this class posts to the mutable backing field.
     */
    val permissionEvent: LiveData<ConsumableEvent<Boolean>> = permissionEventData

    private val alarmListEventData = MutableLiveData<ConsumableEvent<Boolean>>()
    val alarmListEvent: LiveData<ConsumableEvent<Boolean>> = alarmListEventData

    private val countryEventData = MutableLiveData<ConsumableEvent<String>>()
    val countryEvent = countryEventData

    private fun navigateToNextScreen() {
        val logRequestKey = "logging request"
        // The permission screen is chosen only when the stored count is below 1 (a missing key
        // reads as 0) and the device runs below KitKat. For example, a count of 0 on API 19 still
        // goes to the alarm list.
        if (preferences.getInt(logRequestKey, 0) < 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.permissionEventData.value = ConsumableEvent(true)
        } else {
            this.alarmListEventData.value = ConsumableEvent(true)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels a pending metadata check, so its callbacks do not post navigation events after
        // clearing.
        disposables.dispose()
    }

    fun loadHolidays() {
        val country = countryRepository.getCountry()
        // Posted before any check, so analytics receives the country even when it is "N/A".
        countryEventData.value = ConsumableEvent(country)
        // With no usable country there is nothing to look up, so navigation happens immediately.
        if (country == "N/A") {
            navigateToNextScreen()
            return
        }

        // The year comes from the device calendar in the default time zone.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // True when no holiday metadata is stored yet for this country and year.
        holidayRepository.getHolidayMetadata(country, year)
                .isEmpty()
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainScheduler())
                .subscribe(object : SingleObserver<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(noMetadataStored: Boolean) {
                        // The holiday worker is enqueued only when no metadata is stored yet.
                        if (noMetadataStored) {
                            RetrieveHolidayWorker.enqueue(application.applicationContext)
                        }
                        navigateToNextScreen()
                    }

                    override fun onError(e: Throwable) {
                        // A failed check is logged and not retried here; the user still moves on
                        // to the next screen.
                        Logger.error(e.message ?: e.toString())
                        navigateToNextScreen()
                    }

                })
    }
}
