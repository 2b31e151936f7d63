/*
 * Top-level JSON response: a country code and holiday lists grouped by year.
 */
package com.syrelio.service.holiday.dto

import com.google.gson.annotations.SerializedName

data class HolidaysDTO(
    @SerializedName("country code")
    val countryCode: String?,
    @SerializedName("years")
    val years: List<YearsDTO>?
)
