/*
 * Retrofit endpoints for lights: updateLightState sends form-encoded power, duration and
 * brightness for the lights the selector matches, and listLights fetches every light; both return
 * an RxJava Single.
 */
package app.network.api

import app.qualeno.model.GetLifxLightsResponse
import app.qualeno.model.SetStateLifxResponse
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface LightsApi {
    @FormUrlEncoded
    @PUT("/v1/lights/{selector}/state")
    fun updateLightState(
        @Path("selector") selector: String,
        @Field("power") power: String,
        @Field("duration") transitionSecs: Double,
        @Field("brightness") brightness: Double
    ): Single<SetStateLifxResponse>

    @GET("/v1/lights/all")
    fun listLights(): Single<List<GetLifxLightsResponse>>
}
