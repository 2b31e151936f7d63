/*
 * Prepares the banner ad for the settings screen. loadAd builds an AdRequest (in debug builds it
 * first registers the test device IDs with MobileAds), publishes the request and then sets whether
 * the ad is shown. Both values are exposed as read-only LiveData views of private mutable holders.
 */
package com.syrelio.ui.exceptiondaysetting

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.syrelio.AlarmApp
import com.syrelio.TestDeviceIds
import com.syrelio.billing.BillingController

class ExceptionDaySettingViewModel(
    private val app: Application,
    private var billing: BillingController
) : ViewModel() {

    private val adState = MutableLiveData<AdRequest>()
    /**
     * The cast exposes the same object typed as LiveData, so observers cannot write to it; only
     * adState is set here.
     */
    val ad = adState as LiveData<AdRequest>

    private val showAdState = MutableLiveData<Boolean>()
    val showAd = showAdState as LiveData<Boolean>

    fun loadAd() {
        val adRequest = AdRequest.Builder()
        if ((app as AlarmApp).isDebugBuild()) {
            // Use test devices in debug builds
            val requestConfiguration = RequestConfiguration.Builder()
                .setTestDeviceIds(TestDeviceIds.testDeviceIds)
                .build()
            // setRequestConfiguration applies to the whole process, so it affects every later ad
            // request, not only this one.
            MobileAds.setRequestConfiguration(requestConfiguration)
        }

        adState.value = adRequest.build()
        updateAdVisibility()
    }

    fun updateAdVisibility() {
        // The ad is shown only when billing.responseCode equals 2; every other code hides it.
        showAdState.value = billing.responseCode == 2
    }

}
