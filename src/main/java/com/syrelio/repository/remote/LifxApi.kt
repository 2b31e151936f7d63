/*
 * Declares remote LIFX calls, each as a Single: the light list, trading a code or a refresh token
 * for a RequestTokenResult, and a power change.
 */
package com.syrelio.repository.remote

import com.syrelio.model.LifxLight
import com.syrelio.model.RequestTokenResult
import com.syrelio.model.SetStateLifxResult
import com.syrelio.status.PowerState
import io.reactivex.Single

interface LifxApi {

    fun getLights(): Single<List<LifxLight>>

    fun requestToken(code: String): Single<RequestTokenResult>

    fun refreshToken(refreshToken: String): Single<RequestTokenResult>

    /**
     * The lights to change are named by one string, not a list.
     */
    fun startEffect(
        lightIds: String, power: PowerState, duration: Double, brightness: Double
    ): Single<SetStateLifxResult>

}
