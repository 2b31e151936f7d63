/*
 * Declares selecting and deselecting a LifxLight as Completable writes, and reading the selection
 * as a Single list.
 */
package com.syrelio.repository.local

import com.syrelio.model.LifxLight
import io.reactivex.Completable
import io.reactivex.Single

interface SelectedLightStore {

    fun selectLight(light: LifxLight): Completable

    fun deselectLight(light: LifxLight): Completable

    fun getSelectedLights(): Single<List<LifxLight>>

}
