package com.syrelio.di.alarm

import com.syrelio.di2.LifxRepository
import java.security.SecureRandom

class OAuthUrlFactory
/**
 * @param lifxRepository interface to access to data
 */
(
    /**
     * interface to access to data
     */
    private val lifxRepository: LifxRepository
) {

    /**
     * Build the LIFX uri
     *
     * @param clientId id of App
     * @return uri
     */
    fun buildAuthorizeUrl(clientId: String): String {
        // clientId is appended without encoding, so it must not contain URL-reserved characters.
        return "https://cloud.lifx.com/oauth/authorize?" +
            "client_id=" + clientId +
            "&scope=remote_control:all" +
            "&state=" + generateState() +
            "&response_type=code"
    }

    /**
     * Generate state
     *
     * @return state
     */
    fun generateState(): String {
        val random = SecureRandom()
        val randomString = StringBuilder()
        // 0..9 is inclusive: ten characters, each drawn from 62, so there are 62^10 possible
        // states.
        for (i in 0..9) {
            randomString.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"[random.nextInt(
                62
            )])
        }
        val randomStateString = randomString.toString()
        // Saved so AuthRedirectHandler.exchangeCode can compare it with the redirect. Each call
        // overwrites the previous state.
        lifxRepository.state = randomStateString
        return randomStateString
    }

}
