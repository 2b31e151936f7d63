package com.syrelio.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import java.util.Date

@Entity(tableName = "exceptionDay")
class ExceptionDayEntity {
    /**
     * This timestamp is the primary key, and inserts fail when it is already used.
     */
    @PrimaryKey
    @ColumnInfo(name = "timestamp")
    var timestamp: Long = 0L


    /**
     * The date is stored as epoch milliseconds, so a null date stays null.
     */
    @TypeConverters(value = [DateConverter::class])
    @ColumnInfo(name = "date")
    var date: Date? = null


    @ColumnInfo(name = "info")
    var description: String? = null

    @ColumnInfo(name = "createdBy")
    var createdBy = 0

    /**
     * Both directions pass null through unchanged.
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

    override fun toString(): String {
        return "create by: $createdBy" +
                "date: $date" +
                "description $description"
    }
}
