package com.syrelio.model

/**
 * Which holiday list version is stored for a country, region and year.
 */
data class HolidayMetadata(
    val id: Int = 0,
    val countryCode: String,
    val region: String = "",
    val version: Int,
    val year: Int
)
