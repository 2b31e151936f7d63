package com.syrelio.di.alarm

import app.schedule.Schedulers
import com.syrelio.presenter.ApiErrorPresenter
import com.syrelio.model.LifxLight
import com.syrelio.di2.LifxRepository
import io.reactivex.Single

/**
 * Loads all lights plus the ids of the saved ones. It keeps the last callback so a restored
 * session can rerun the load.
 */
class LightSelectionPresenter
/**
 * @param lifxRepository interface for LIFX api
 */
(
    /**
     * interface for LIFX api
     */
    private val lifxRepository: LifxRepository,
    /**
     * interface for rxjava Schedulers
     */
    private val schedulers: Schedulers
) : ApiErrorPresenter(
    lifxRepository, schedulers
) {

    /**
     * callback to UI
     */
    private var callback: Callback? = null

    override fun onSessionRestored() {
        if (callback != null) {
            loadLights(callback!!)
        }
    }

    override fun onSessionExpired() {
        if (callback != null) {
            callback!!.onSignInRequired()
        }
    }

    override fun onUnhandledError(throwable: Throwable) {
        // Only this exact type and message lead to sign-in. Every other unhandled error is
        // dropped.
        if (throwable is IllegalAccessException && throwable.message == "REQUIRED SIGN IN ERROR") {
            if (callback != null) {
                callback!!.onSignInRequired()
            }
        }
    }

    /**
     * Load the all lights and provide to callback
     *
     * @param callback from UI
     */
    fun loadLights(callback: Callback) {
        // Stored before subscribing so the session hooks can reach the caller if this request
        // fails.
        this.callback = callback

        disposables.add(lifxRepository
            .getAccessToken()
            .flatMap {
                // The token value is not used here. zip waits for both lists and fails if either
                // request fails.
                Single.zip(
                    lifxRepository.fetchLights(),
                    lifxRepository.savedLights,
                    LightPairZipper
                )
            }
            .observeOn(schedulers.mainScheduler())
            .subscribe(LightsCallbackObserver(callback)
            ) { throwable -> handleError(throwable) })
    }

    /**
     * LightSelectionPresenter callback
     */
    interface Callback {

        /**
         * Call when requires sign in
         */
        fun onSignInRequired()

        /**
         * Call when load lights is success
         *
         * @param pair Light data
         */
        fun onLightsLoaded(pair: Pair<List<LifxLight>, List<String>>)

    }

}
