/*
 * Access token, refresh token and token type from one token request.
 */
package com.syrelio.model

data class RequestTokenResult(
    val accessToken: String,
    val refreshToken: String,
    val tokenType: String
)
