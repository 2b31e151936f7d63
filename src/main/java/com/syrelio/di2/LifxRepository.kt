/*
 * Declares LIFX access: a mutable state string, reading the stored access token, exchanging or
 * refreshing tokens, saving and removing selected lights, listing saved and remote lights, and
 * setting power.
 */
package com.syrelio.di2

import com.syrelio.model.LifxLight
import com.syrelio.model.SetStateLifxResult
import com.syrelio.status.PowerState
import io.reactivex.Completable
import io.reactivex.Single

interface LifxRepository {
    var state: String

    fun getAccessToken(): Single<String>

    fun saveLight(light: LifxLight): Completable

    fun removeLight(light: LifxLight): Completable

    val savedLights: Single<List<LifxLight>>

    fun setPower(selector: String, powerState: PowerState, duration: Double, period: Double): Single<SetStateLifxResult>

    fun exchangeCode(code: String): Completable

    fun refreshToken(): Completable

    fun fetchLights(): Single<List<LifxLight>>
}
