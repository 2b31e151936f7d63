/*
 * Builds a detector chain in which the geo-IP HTTP call is tried first and the telephony detector
 * answers when it yields nothing. createApi wraps Retrofit with a Gson converter around the given
 * base URL.
 */
package com.syrelio.location.detect

import android.content.Context
import com.syrelio.core.ServerSettings
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object LocationDetectorFactory {
    private var baseUrl: String = "https://ip.seeip.org/"

    /**
    * Creates detector for location.
    * Priority: API then telephony
    */
    fun createDetector(context: Context): LocationDetector {
        return ApiLocationDetector(createApi(ServerSettings.baseUrl(context, ServerSettings.GEOIP_URL, baseUrl)), TelephonyLocationDetector(context))
    }

    /**
     * Retrofit rejects a base URL without a trailing slash, so url must end in one.
     */
    fun createApi(url: String): SeeIpApiService {
        val retrofit = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(SeeIpApiService::class.java)
    }
}
