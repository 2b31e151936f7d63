/*
 * Stores the user's chosen lights through LightDao. Selecting saves a LifxLightDB row copied field
 * by field from the model, deselecting removes the matching row, and getSelectedLights maps every
 * stored row back to a LifxLight. Each call is deferred: the DAO is not touched until the returned
 * Completable or Single is subscribed.
 */
package com.syrelio.data.repository

import com.syrelio.data.dao.LightDao
import com.syrelio.data.entity.LifxLightDB
import com.syrelio.model.LifxLight
import com.syrelio.repository.local.SelectedLightStore
import io.reactivex.Completable
import io.reactivex.Single

class LifxLightRepository(private val dao: LightDao) : SelectedLightStore {

    override fun selectLight(light: LifxLight) = Completable.fromCallable {
        dao.saveLight(
            LifxLightDB(
                id = light.id,
                label = light.label,
                connected = light.connected,
                power = light.power,
                brightness = light.brightness
            )
        )
    }

    /**
     * Builds a full row from the model; how LightDao matches that row for deletion is decided by
     * the DAO.
     */
    override fun deselectLight(light: LifxLight) = Completable.fromCallable {
        dao.removeLight(
            LifxLightDB(
                id = light.id,
                label = light.label,
                connected = light.connected,
                power = light.power,
                brightness = light.brightness
            )
        )

    }

    /**
     * An empty table gives an empty list through onSuccess, not an error.
     */
    override fun getSelectedLights() = Single.create<List<LifxLight>> {
        val list = dao.getAllLights().map {
            LifxLight(it.id, it.label, it.connected, it.power, it.brightness)
        }
        it.onSuccess(list)
    }

}
