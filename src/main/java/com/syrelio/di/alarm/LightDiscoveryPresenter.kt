package com.syrelio.di.alarm

import app.schedule.Schedulers
import com.syrelio.presenter.ApiErrorPresenter
import com.syrelio.di2.LifxRepository
import com.syrelio.status.PowerState
import com.syrelio.status.ResponseStatus
import io.reactivex.functions.Consumer

/**
 * Probes each saved light by powering it on. Lights that answer OK or OFFLINE are recorded and not
 * probed again.
 */
class LightDiscoveryPresenter
/**
 * @param lifxRepository interface to data
 */
    (
    /**
     * interface to data
     */
    private val lifxRepository: LifxRepository,
    /**
     * Interface for Schedulers
     */
    private val schedulers: Schedulers
) : ApiErrorPresenter(
    lifxRepository, schedulers
) {
    /**
     * ids of the lights that already answered
     */
    private val discoveredIds: MutableSet<String?> = HashSet()

    /**
     * UI callback
     */
    private var callback: Callback? = null

    override fun onSessionRestored() {
        if (callback != null) {
            discoverLights(callback!!)
        }
    }

    /**
     * Callback if changing of session
     */
    override fun onSessionExpired() {
        // This is the only place here that calls onFinished, so session expiry is what ends
        // discovery.
        if (callback != null) {
            callback!!.onFinished()
        }
    }

    /**
     * Callback if error
     *
     * @param throwable
     */
    override fun onUnhandledError(throwable: Throwable) {
        // The call adapter has already retried the request. The light stays unrecorded, so the
        // next discovery probes it again.
    }

    /**
     * Probe a saved light to verify accessibility.
     *
     * @param lightId id of saved light to probe
     */
    private fun probeLight(lightId: String) {
        // The selector is the light id with an id: prefix. The call uses duration 5.0 and period
        // 1.0.
        disposables.add(lifxRepository
            .setPower("id:$lightId", PowerState.ON, 5.0, 1.0)
            .observeOn(schedulers.mainScheduler())
            .subscribe(Consumer { response ->
                when (response.status) {
                    ResponseStatus.OK -> {
                        // Records the id from the response, so skipping works only if it equals
                        // the saved light's id.
                        discoveredIds.add(response.id)
                    }
                    // A timeout probes this light again, and no other.
                    ResponseStatus.TIME_OUT -> probeLight(lightId)
                    // An offline light still counts as answered, so it is not probed again.
                    ResponseStatus.OFFLINE -> discoveredIds.add(response.id)
                    else -> {}
                }
            }
            ) { throwable -> handleError(throwable) })
    }

    /**
     * Probe the stored lights that have not answered yet.
     *
     * @param callback UI callback
     */
    fun discoverLights(callback: Callback) {
        this.callback = callback
        // Errors loading saved lights go to NoOpErrorConsumer, so they never reach handleError or
        // the callback.
        disposables.add(lifxRepository
            .savedLights
            .observeOn(schedulers.mainScheduler())
            .subscribe(Consumer { savedLights ->
                for (light in savedLights) {
                    // discoveredIds is never cleared, so a recorded light is skipped for the rest
                    // of this presenter's life.
                    if (!discoveredIds.contains(light.id)) {
                        probeLight(light.id)
                    }
                }
            }, NoOpErrorConsumer
            )
        )
    }

    /**
     * Callback on requests
     */
    interface Callback {
        fun onFinished()
    }

}
