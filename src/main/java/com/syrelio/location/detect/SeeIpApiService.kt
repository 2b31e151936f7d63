/*
 * Declares a GET to geoip, relative to the base URL, returning Location.
 */
package com.syrelio.location.detect

import retrofit2.Call
import retrofit2.http.GET

interface SeeIpApiService {
    @GET("geoip")
    fun fetchLocation(): Call<Location>
}
