package com.syrelio.model

import java.util.Calendar

/**
 * The domain alarm, as stored and scheduled. An id of 0 lets the database assign one.
 */
data class Alarm(
    var id: Int = 0,
    var alarmTime: Long = System.currentTimeMillis(),
    var repeat: Repeat = Repeat(),
    var vibration: Boolean = false,
    var label: String = "",
    var sound: Sound = Sound(),
    var turnOfMethod: TurnOfMethod = TurnOfMethod(),
    var isEnableExceptionDay: Boolean = false,
    var active: Boolean = true,
    var turnLightOn: Boolean = false
) {
    /**
     * Set when a repeating alarm's time was moved to its next repeat day; the caller stores the
     * new time and then clears the mark.
     */
    var isTimeAdjusted = false
        private set

    init {
        adjustTime()
    }

    fun clearTimeAdjusted() {
        isTimeAdjusted = false
    }

    /**
     * A repeating alarm keeps its time of day and moves forward a day at a time until it is not in
     * the past and falls on one of its repeat days.
     */
    fun adjustTime() {
        if (!repeat.isRepeating) return
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = alarmTime
        val now = System.currentTimeMillis()
        while (calendar.timeInMillis < now || !repeat.isOn(calendar[Calendar.DAY_OF_WEEK])) {
            calendar.add(Calendar.DATE, 1)
        }
        if (calendar.timeInMillis != alarmTime) {
            alarmTime = calendar.timeInMillis
            isTimeAdjusted = true
        }
    }

    /**
     * Orders alarms by time only, so two alarms at the same instant compare as equal.
     */
    class AlarmComparator : Comparator<Alarm> {
        override fun compare(first: Alarm, second: Alarm) = first.alarmTime.compareTo(second.alarmTime)
    }
}
