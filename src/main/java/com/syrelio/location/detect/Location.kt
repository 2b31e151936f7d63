/*
 * Holds a country code and optional region code read from JSON.
 */
package com.syrelio.location.detect

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("country_code") val countryCode: String,
    @SerializedName("region_code") val regionCode: String?
)
