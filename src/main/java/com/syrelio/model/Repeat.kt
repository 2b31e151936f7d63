package com.syrelio.model

import java.util.Calendar

/**
 * The weekdays an alarm repeats on, Monday first. No day set means a one-shot alarm.
 */
data class Repeat(
    val monday: Boolean = false,
    val tuesday: Boolean = false,
    val wednesday: Boolean = false,
    val thursday: Boolean = false,
    val friday: Boolean = false,
    val saturday: Boolean = false,
    val sunday: Boolean = false
) {
    val isRepeating: Boolean
        get() = monday || tuesday || wednesday || thursday || friday || saturday || sunday

    /**
     * dayOfWeek is a Calendar.DAY_OF_WEEK value.
     */
    fun isOn(dayOfWeek: Int) = when (dayOfWeek) {
        Calendar.MONDAY -> monday
        Calendar.TUESDAY -> tuesday
        Calendar.WEDNESDAY -> wednesday
        Calendar.THURSDAY -> thursday
        Calendar.FRIDAY -> friday
        Calendar.SATURDAY -> saturday
        else -> sunday
    }
}
