/*
 * One year's holidays from the JSON, with its year and version numbers.
 */
package com.syrelio.service.holiday.dto

import com.google.gson.annotations.SerializedName

data class YearsDTO(
    @SerializedName("version")
    val version: Int,
    @SerializedName("year")
    val year: Int,
    @SerializedName("list")
    val list: List<HolidayDTO>?
)
