/*
 * Passes the pair of fetched lights and saved ids from loadLights to the UI callback, on the main
 * scheduler.
 */
package com.syrelio.di.alarm

import com.syrelio.model.LifxLight
import io.reactivex.functions.Consumer

class LightsCallbackObserver internal constructor(private val callback: LightSelectionPresenter.Callback) :
    Consumer<Pair<List<LifxLight>, List<String>>> {

    override fun accept(lights: Pair<List<LifxLight>, List<String>>) {
        callback.onLightsLoaded(lights)
    }

}
