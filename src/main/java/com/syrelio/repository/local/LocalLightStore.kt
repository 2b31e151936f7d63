/*
 * Declares storage for Alarm records: writes return Completable, lookup by int id gives a Maybe,
 * and records come as a Flowable stream or plain list.
 */
package com.syrelio.repository.local

import com.syrelio.model.Alarm
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe

interface LocalLightStore {

    fun insertLight(light: Alarm): Completable

    fun removeLight(light: Alarm): Completable

    fun saveLight(light: Alarm): Completable

    fun findLightById(id: Int): Maybe<Alarm>

    fun observeLights(): Flowable<List<Alarm>>

    fun getLights(): List<Alarm>

}
