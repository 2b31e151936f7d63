/*
 * Merges the two lists zipped in LightSelectionPresenter.loadLights into one pair: the fetched
 * lights unchanged, plus the saved lights reduced to their ids, in order.
 */
package com.syrelio.di.alarm

import com.syrelio.model.LifxLight
import io.reactivex.functions.BiFunction

object LightPairZipper : BiFunction<List<LifxLight>, List<LifxLight>, Pair<List<LifxLight>, List<String>>> {

    override fun apply(
        lights: List<LifxLight>,
        selectedLights: List<LifxLight>
    ): Pair<List<LifxLight>, List<String>> {
        val lightIds: MutableList<String> = mutableListOf()
        for (it in selectedLights) {
            lightIds.add(it.id)
        }
        return Pair(lights, lightIds)
    }

}
