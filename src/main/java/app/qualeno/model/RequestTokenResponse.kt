/*
 * Holds the token JSON returned by the OAuth service and converts it into the domain token result.
 */
package app.qualeno.model

import com.google.gson.annotations.SerializedName
import com.syrelio.model.RequestTokenResult

/**
 * Maps the response of the API to a Kotlin class
 */
data class RequestTokenResponse(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("token_type") val tokenType: String?
) {
  /**
   * A missing field becomes an empty string, so callers never see null tokens.
   */
  fun toTokens()= RequestTokenResult(
      accessToken = accessToken ?: "",
      refreshToken = refreshToken ?: "",
      tokenType = tokenType ?: ""
  )
}
