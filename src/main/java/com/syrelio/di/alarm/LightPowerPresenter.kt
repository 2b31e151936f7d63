package com.syrelio.di.alarm

import app.schedule.Schedulers
import com.syrelio.presenter.ApiErrorPresenter
import com.syrelio.model.LifxLight
import com.syrelio.di2.LifxRepository

/**
 * Saves a light when power is true and removes it when false. Only a restored session triggers a
 * retry.
 */
class LightPowerPresenter
/**
 * @param lifxLightRepository interface for data
 */
    (
    /**
     * interface for data
     */
    private val lifxLightRepository: LifxRepository,
    /**
     * interface for Schedulers
     */
    private val schedulers: Schedulers
) : ApiErrorPresenter(
    lifxLightRepository, schedulers
) {
    /**
     * Register to fire when session restored
     */
    private var pendingAction: (() -> Unit)? = null

    override fun onSessionRestored() {
        if (pendingAction != null) {
            pendingAction!!.invoke()
        }
    }

    // Session expiry and other errors are ignored here.
    override fun onSessionExpired() {}

    override fun onUnhandledError(throwable: Throwable) {}

    /**
     * Persist or delete the light.
     *
     * @param light the light information
     * @param power state of the light
     */
    fun setLightPower(light: LifxLight, power: Boolean) {
        // Remembers the latest request so onSessionRestored can replay it. A replay sets this
        // again to the same request.
        pendingAction = {
            setLightPower(
                light,
                power
            )
        }
        if (power) {
            disposables.add(lifxLightRepository.saveLight(light)
                .subscribe(PowerOnCompleteAction
                ) { throwable -> handleError(throwable) })
        } else {
            disposables.add(lifxLightRepository.removeLight(light)
                .subscribe(PowerOffCompleteAction
                ) { throwable -> handleError(throwable) })
        }
    }

}
