/*
 * Supplies the settings container with a banner AdRequest and a flag for showing ads. The flag is
 * derived from the billing controller's response code. requestAds builds and publishes the
 * request, then recomputes the flag. In debug builds it first registers test device IDs globally
 * with MobileAds.
 */
package com.syrelio.ui.setting

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.syrelio.AlarmApp
import com.syrelio.billing.BillingController
import com.syrelio.TestDeviceIds

class SettingViewModel(private val application: Application , private val billing : BillingController): ViewModel() {
    private val adsMutable = MutableLiveData<AdRequest>()
    val ads: LiveData<AdRequest> = adsMutable
    private val showAdsMutable = MutableLiveData<Boolean>()
    val showAds: LiveData<Boolean> = showAdsMutable




    fun requestAds() {
        var adRequest = AdRequest.Builder()
        val isDebug = (application as AlarmApp).isDebugBuild()
        if (isDebug) {
            val configuration = RequestConfiguration.Builder()
            configuration.setTestDeviceIds(TestDeviceIds.testDeviceIds)
            // setRequestConfiguration is a global MobileAds setting, so it also affects every
            // later ad request in the process, not just this one.
            MobileAds.setRequestConfiguration(configuration.build())
        }

        adsMutable.value = adRequest.build()
        updateShowAds()
    }

    /**
     * Any response code other than 2 hides the ads, including 1 (subscribed) and error values. The
     * flag only changes when this method is called.
     */
    fun updateShowAds(){
        // ads are shown only when not subscribed (2)
        showAdsMutable.value = (billing.responseCode == 2)

    }
}
