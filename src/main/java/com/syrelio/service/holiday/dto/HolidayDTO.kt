/*
 * JSON shape of one holiday: a name and a date string, both nullable.
 */
package com.syrelio.service.holiday.dto

import com.google.gson.annotations.SerializedName

data class HolidayDTO(
        @SerializedName("name")
        val name: String?,
        @SerializedName("date")
        val date: String?
)
