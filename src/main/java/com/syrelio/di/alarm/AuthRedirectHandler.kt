package com.syrelio.di.alarm

import app.core.common.uri.UriUtils
import com.syrelio.di2.LifxRepository
import io.reactivex.Single
import java.net.URI

/**
 * Exchange code
 *
 * @param lifxRepository interface to access for data
 */
class AuthRedirectHandler(
    /**
     * interface to access for data
     */
    private val lifxRepository: LifxRepository
) {

    /**
     * Handle uri
     *
     * @param uri to handle
     * @return service of exchange code
     */
    fun handleRedirect(uri: URI): Single<String> {
        // Only the lifx scheme is accepted. Any other yields an error Single rather than throwing.
        return when (UriUtils.getScheme(uri)) {
            "lifx" -> {
                val authCode = UriUtils.getQueryParameter(uri, "code")
                val authState = UriUtils.getQueryParameter(uri, "state")
                exchangeCode(authCode, authState)
            }
            else -> Single.error(Exception("uri is not supported"))
        }
    }

    /**
     * Exchange code
     *
     * @param code received
     * @param state received
     * @return service of exchanging code
     */
    fun exchangeCode(
        code: String,
        state: String
    ): Single<String> {
        // The state must equal the value saved by generateState, otherwise the code is never
        // exchanged.
        return if (lifxRepository.state == state) {
            // Emits "lifx" only after the exchange completes.
            lifxRepository
                .exchangeCode(code)
                .andThen(Single.just("lifx"))
        } else Single.error(
            Exception("state error")
        )
    }

}
