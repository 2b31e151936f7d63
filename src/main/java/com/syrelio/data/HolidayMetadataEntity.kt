/*
 * A Room row with a version number and an optional region for a country code and year. The unique
 * index on country code and year lets an OR REPLACE insert overwrite the earlier row for that
 * pair.
 */
package com.syrelio.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One row per country and year.
 */
@Entity(
    tableName = "holiday_metadata_table",
    indices = [Index(value = ["country_code", "year"], unique = true)]
)
class HolidayMetadataEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    @ColumnInfo(name = "country_code")
    var countryCode: String? = null
    var region: String? = null
    var version: Int = 0
    var year: Int = 0
}
