package com.syrelio.core

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Base URLs of the servers the app talks to are settings in the default SharedPreferences under
 * these keys, so a run can point them at another host; each caller passes today's host as default.
 */
object ServerSettings {
    const val HOLIDAY_URL = "server_holiday_url"
    const val GEOIP_URL = "server_geoip_url"
    const val LIFX_API_URL = "server_lifx_api_url"
    const val LIFX_CLOUD_URL = "server_lifx_cloud_url"

    fun baseUrl(context: Context, key: String, default: String): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(key, null) ?: default
}
