/*
 * Combines the remote LifxApi, a key-value store for tokens and a store of selected lights.
 * exchangeCode and refreshToken write the access token, refresh token and token type under fixed
 * keys, and getAccessToken later reads the access token from there. A refresh that fails with
 * invalid_grant blanks all three values, so getAccessToken then errors until a new code is
 * exchanged. Local store calls subscribe on the computation scheduler, and exchangeCode and
 * fetchLights subscribe on the io scheduler.
 */
package com.syrelio.di2

import app.schedule.Schedulers
import com.syrelio.exception.ApiException
import com.syrelio.model.LifxLight
import com.syrelio.model.SetStateLifxResult
import com.syrelio.repository.local.KeyValueStore
import com.syrelio.repository.local.SelectedLightStore
import com.syrelio.repository.remote.LifxApi
import com.syrelio.status.PowerState
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe

class LifxRepositoryImpl(
    private val remoteLifxRepository: LifxApi,
    private val localLifxKeyValueRepository: KeyValueStore,
    private val localLifxLightRepository: SelectedLightStore,
    private val schedulers: Schedulers
) : LifxRepository {

    override var state = ""

    /**
     * This adds no subscribeOn, so threading depends on the Single that startEffect returns and on
     * the caller.
     */
    override fun setPower(
        selector: String,
        powerState: PowerState,
        duration: Double,
        period: Double
    ): Single<SetStateLifxResult> =
        remoteLifxRepository.startEffect(selector, powerState, duration, period)

    /**
     * Single.create defers the read, so the store is read again on each subscription, on the
     * computation scheduler.
     */
    override fun getAccessToken(): Single<String> =
        Single.create(SingleOnSubscribe<String> { emitter ->
            val accessToken = localLifxKeyValueRepository.getValue("Access Token")
            // Null, empty and whitespace-only tokens all count as signed out; the empty strings
            // written after an invalid_grant refresh end up here.
            if (accessToken.isNullOrBlank()) {
                emitter.onError(IllegalAccessException("REQUIRED SIGN IN ERROR"))
            } else {
                emitter.onSuccess(accessToken)
            }
        })
            .subscribeOn(schedulers.computationScheduler())

    /**
     * The token request subscribes on io, and the three writes run on computation before
     * completion. If the request fails, nothing is written. ignoreElement drops the token result,
     * so callers learn only whether it succeeded.
     */
    override fun exchangeCode(code: String): Completable =
        remoteLifxRepository.requestToken(code)
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.computationScheduler())
            .doOnSuccess { item ->
                localLifxKeyValueRepository.putValue(
                    "Access Token", item.accessToken
                )
                localLifxKeyValueRepository.putValue(
                    "Refresh Token", item.refreshToken
                )
                localLifxKeyValueRepository.putValue(
                    "Token Type", item.tokenType
                )
            }
            .ignoreElement()

    override fun saveLight(light: LifxLight): Completable =
        localLifxLightRepository.selectLight(light)
            .subscribeOn(schedulers.computationScheduler())

    override fun removeLight(light: LifxLight): Completable =
        localLifxLightRepository.deselectLight(light)
            .subscribeOn(schedulers.computationScheduler())

    /**
     * This is a getter, so each access builds a new Single from getSelectedLights.
     */
    override val savedLights: Single<List<LifxLight>>
        get() = localLifxLightRepository.getSelectedLights()
            .subscribeOn(schedulers.computationScheduler())

    /**
     * The refresh token is read when refreshToken() is called, not on subscription. A missing
     * value becomes the empty string and is still sent.
     */
    override fun refreshToken(): Completable =
        remoteLifxRepository.refreshToken(
            localLifxKeyValueRepository.getValue(
                "Refresh Token"
            ).orEmpty()
        )
            .doOnError { throwable ->
                // A rejected refresh token invalidates the stored credentials
                if (throwable is ApiException) {
                    // Credentials are cleared only for an ApiException with code 400 and error
                    // invalid_grant. A 401 or a network exception leaves the stored tokens as they
                    // are. The error propagates in every case.
                    if (throwable.code == 400)
                        if (throwable.error == "invalid_grant") {
                            localLifxKeyValueRepository.putValue(
                                "Access Token", ""
                            )
                            localLifxKeyValueRepository.putValue(
                                "Refresh Token", ""
                            )
                            localLifxKeyValueRepository.putValue(
                                "Token Type", ""
                            )
                        }
                }
            }
            .observeOn(schedulers.computationScheduler())
            .doOnSuccess { objectRequestTokenResult ->
                localLifxKeyValueRepository.putValue(
                    "Access Token",
                    objectRequestTokenResult.accessToken
                )
                localLifxKeyValueRepository.putValue(
                    "Refresh Token",
                    objectRequestTokenResult.refreshToken
                )
                localLifxKeyValueRepository.putValue(
                    "Token Type",
                    objectRequestTokenResult.tokenType
                )
            }
            .ignoreElement()

    /**
     * The fetched list is returned as is and is not written to the selected-light store that
     * savedLights reads.
     */
    override fun fetchLights(): Single<List<LifxLight>> =
        remoteLifxRepository.getLights()
            .subscribeOn(schedulers.ioScheduler())
}
