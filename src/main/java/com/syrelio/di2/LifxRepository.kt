package com.syrelio.di2

import com.syrelio.model.LifxLight
import com.syrelio.model.SetStateLifxResult
import com.syrelio.status.PowerState
import n.a.b
import n.a.t_2

interface LifxRepository {
    /**
     * Mutable and starts empty in LifxRepositoryImpl.
     */
    var state: String

    fun getAccessToken(): t_2<String>

    fun saveLight(light: LifxLight): b

    fun removeLight(light: LifxLight): b

    val savedLights: t_2<List<LifxLight>>

    fun setPower(selector: String, powerState: PowerState, duration: Double, period: Double): t_2<SetStateLifxResult>

    /**
     * Stores access, refresh and token-type values; refreshToken later replaces all three.
     */
    fun exchangeCode(code: String): b

    fun refreshToken(): b

    fun fetchLights(): t_2<List<LifxLight>>
}
