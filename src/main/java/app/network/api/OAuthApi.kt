/*
 * Retrofit calls to the same form-encoded /oauth/token endpoint: exchangeCode trades an
 * authorization code for tokens, and refreshToken trades a refresh token; the caller supplies the
 * grant_type value each one needs. Both return an RxJava Single of RequestTokenResponse.
 */
package app.network.api

import app.qualeno.model.RequestTokenResponse
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OAuthApi {
    @FormUrlEncoded
    @POST("/oauth/token")
    fun exchangeCode(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("code") code: String,
        @Field("grant_type") grantType: String
    ): Single<RequestTokenResponse>

    @FormUrlEncoded
    @POST("/oauth/token")
    fun refreshToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String
    ): Single<RequestTokenResponse>
}
