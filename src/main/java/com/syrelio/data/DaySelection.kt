/*
 * Maps the seven weekday flags of an alarm row to and from the Repeat model. toEntity passes the
 * flags to Repeat in the order its constructor takes them, and create copies each flag from a
 * Repeat into a new instance. Every flag starts false, so a new DaySelection repeats on no day.
 */
package com.syrelio.data

import androidx.room.ColumnInfo
import com.syrelio.model.Repeat

/**
 * The weekday columns of an alarm row, Monday first.
 */
class DaySelection {
    @ColumnInfo(name = "monday")
    var isMonday = false
    @ColumnInfo(name = "tuesday")
    var isTuesday = false
    @ColumnInfo(name = "wednesday")
    var isWednesday = false
    @ColumnInfo(name = "thursday")
    var isThursday = false
    @ColumnInfo(name = "friday")
    var isFriday = false
    @ColumnInfo(name = "saturday")
    var isSaturday = false
    @ColumnInfo(name = "sunday")
    var isSunday = false

    fun toEntity() = Repeat(isMonday, isTuesday, isWednesday, isThursday, isFriday, isSaturday, isSunday)

    companion object {
        fun create(repeat: Repeat) = DaySelection().apply {
            isMonday = repeat.monday
            isTuesday = repeat.tuesday
            isWednesday = repeat.wednesday
            isThursday = repeat.thursday
            isFriday = repeat.friday
            isSaturday = repeat.saturday
            isSunday = repeat.sunday
        }
    }
}
