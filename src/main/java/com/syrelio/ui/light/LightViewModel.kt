/*
 * Backs the light-selection screen by publishing three LiveData streams for the activity: an ad
 * request, a one-shot LIFX click event and a premium flag. In debug builds, loadAds registers test
 * devices before building the request. It also refreshes the premium flag, so one call at setup
 * fills both ad-related streams.
 */
package com.syrelio.ui.light

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.syrelio.AlarmApp
import com.syrelio.TestDeviceIds
import com.syrelio.billing.BillingController
import com.syrelio.ui.ConsumableEvent
import com.syrelio.ui.DisposableViewModel

class LightViewModel (private val app: Application,
                        private var billing: BillingController
)
    : DisposableViewModel() {

    /**
     * The payload carries no data; only whether the event is still unhandled matters to observers.
     */
    val lifxEvent = MutableLiveData<ConsumableEvent<Any>>()

    private val adRequestData = MutableLiveData<AdRequest>()
    val adRequest: LiveData<AdRequest>
        get() = adRequestData

    val premiumState = MutableLiveData<Boolean>()

    fun loadAds() {
        val builder = AdRequest.Builder()
        if ((app as AlarmApp).isDebugBuild) {
            val configuration = RequestConfiguration.Builder().run {
                setTestDeviceIds(TestDeviceIds.testDeviceIds)
                build()
            }
            // The test-device setting is global to MobileAds and is applied before the request is
            // built and posted.
            MobileAds.setRequestConfiguration(configuration)
        }
        // postValue lets this run off the main thread; observers receive the value later on the
        // main thread.
        adRequestData.postValue(builder.build())
        refreshPremiumState()
    }

    fun onLifxClicked(){
        lifxEvent.postValue(ConsumableEvent(Any()))
    }

    fun refreshPremiumState() {
        // Only response code 2 (not purchased) counts as not premium, as on the other ad screens.
        premiumState.postValue(billing.responseCode != 2)
    }

}
