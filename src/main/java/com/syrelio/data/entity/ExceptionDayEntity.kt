/*
 * Room row for one exception day. Its date is stored as epoch milliseconds through DateConverter.
 * A unique index on dateColumn allows at most one row per exact instant, and HolidayDao queries on
 * this column.
 */
package com.syrelio.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import java.util.Date

@Entity(tableName = "exception_day_table", indices = [Index(value = ["dateColumn"], unique = true)])
class ExceptionDayEntity {
    /**
     * An id of 0 lets the database assign one. Only one day per date can be stored.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0L


    @TypeConverters(value = [DateConverter::class])
    @ColumnInfo(name = "dateColumn")
    var date: Date? = null


    @ColumnInfo(name = "description")
    var description: String? = null

    @ColumnInfo(name = "created_by")
    var createdBy = 0

    /**
     * Both conversions pass null straight through. Any other value round-trips unchanged, for
     * example 86400000 ↔ Date(86400000).
     */
    class DateConverter {
        @TypeConverter
        fun toTimestamp(value: Date?): Long? {
            return value?.let { value.time }
        }

        @TypeConverter
        fun fromTimestamp(value: Long?): Date? {
            return value?.let { Date(value) }
        }
    }

    /**
     * The parts are joined with no separators, so the output runs together, as in "create by:
     * 0date: ...".
     */
    override fun toString(): String {
        return "create by: $createdBy" +
                "date: $date" +
                "description $description"
    }
}
