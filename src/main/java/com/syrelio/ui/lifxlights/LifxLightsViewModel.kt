package com.syrelio.ui.lifxlights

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
import com.syrelio.di.alarm.LightPowerPresenter
import com.syrelio.di.alarm.LightSelectionPresenter
import com.syrelio.di.alarm.OAuthUrlFactory
import com.syrelio.model.LifxLight
import com.syrelio.ui.ConsumableEvent

/**
 * Lists the LIFX lights with the saved ones switched on. The presenters may call back off the main
 * thread (after a token refresh), so values are posted.
 */
class LifxLightsViewModel(
    private val oAuthUrlFactory: OAuthUrlFactory,
    private val lightSelectionPresenter: LightSelectionPresenter,
    private val lightPowerPresenter: LightPowerPresenter,
    private val app: Application,
    private val billing: BillingController
) : ViewModel(), LightSelectionPresenter.Callback {

    private val lightsData = MutableLiveData<Pair<List<LifxLight>, List<String>>>()
    val lights: LiveData<Pair<List<LifxLight>, List<String>>> = lightsData

    private val signInData = MutableLiveData<ConsumableEvent<Any>>()
    val signInRequired: LiveData<ConsumableEvent<Any>> = signInData

    private val adRequestData = MutableLiveData<AdRequest>()
    val adRequest: LiveData<AdRequest> = adRequestData

    private val showAdData = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> = showAdData

    fun loadLights() {
        lightSelectionPresenter.loadLights(this)
    }

    fun setLightPower(light: LifxLight, power: Boolean) {
        lightPowerPresenter.setLightPower(light, power)
    }

    /**
     * A new state is generated and saved with each URL, so the redirect is checked against it.
     */
    fun authorizeUrl(): String = oAuthUrlFactory.buildAuthorizeUrl(CLIENT_ID)

    fun loadAd() {
        if ((app as AlarmApp).isDebugBuild) {
            MobileAds.setRequestConfiguration(
                RequestConfiguration.Builder().setTestDeviceIds(TestDeviceIds.testDeviceIds).build()
            )
        }
        adRequestData.postValue(AdRequest.Builder().build())
        // 2 = not purchased, the only state that shows the banner.
        showAdData.postValue(billing.responseCode == 2)
    }

    override fun onSignInRequired() {
        signInData.postValue(ConsumableEvent(Any()))
    }

    override fun onLightsLoaded(pair: Pair<List<LifxLight>, List<String>>) {
        lightsData.postValue(pair)
    }

    override fun onCleared() {
        super.onCleared()
        lightSelectionPresenter.dispose()
        lightPowerPresenter.dispose()
    }

    companion object {
        // The same client id the token exchange sends.
        private const val CLIENT_ID = "YOUR_LIFX_CLIENT_ID"
    }
}
