/*
 * Picks the first active alarm and hands it to a callback, or reports that none exists. Each pass
 * of a loop sorts the alarms and takes the first active one. If that alarm honors exception days,
 * the holiday repository is asked whether its day is one, and a hit pushes the alarm a day later
 * through HolidayCheckCallback so the pass repeats. Alarms already in the past are disabled and
 * deleted before the search restarts.
 */
package com.syrelio.core

import app.logging.Logger
import com.syrelio.di2.AlarmRepository
import com.syrelio.di2.HolidayRepository
import com.syrelio.model.Alarm
import com.syrelio.model.ExceptionDay
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Date
import java.util.TreeSet
import kotlin.jvm.internal.Ref

object NextAlarmFinder {

    fun findNextAlarm(repository: AlarmRepository, holidayRepository: HolidayRepository, callback: AlarmCallback) {
        val alarms = repository.getAlarms()
        if (alarms.isEmpty()) {
            callback.onNoAlarm()
            return
        }
        val removingAlarmList = ArrayList<Int>()

        // an exception day moves the alarm on by one day, so the search starts over
        while (true) {
            val isExcept = Ref.ObjectRef<ExceptionDay?>()
            isExcept.element = null

            val nextAlarmRef = Ref.ObjectRef<Alarm?>()
            nextAlarmRef.element = null

            // Rebuilt every pass because alarm times change between passes; a TreeSet keeps only
            // one of any alarms its comparator ranks equal.
            val sortedAlarms = TreeSet(Alarm.AlarmComparator())
            sortedAlarms.addAll(alarms)

            for (alarm in sortedAlarms) {
                if (alarm.active) {
                    nextAlarmRef.element = alarm
                    break
                }
            }

            val nextAlarm = nextAlarmRef.element
            if (nextAlarm == null) {
                callback.onNoAlarm()
                return
            }

            // Example: an alarm at 07:30 is looked up by its day's midnight; if that day is an
            // exception, onSuccess moves the alarm to 07:30 the next day.
            if (nextAlarm.isEnableExceptionDay) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = nextAlarm.alarmTime
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                holidayRepository.findExceptionDayOn(Date(calendar.timeInMillis)).subscribe(
                    HolidayCheckCallback(isExcept, nextAlarmRef, calendar, removingAlarmList)
                )
            }

            // isExcept is read right after subscribe, so the holiday answer only counts if the
            // Maybe signals before subscribe returns; an error or an empty result leaves it null.
            if (isExcept.element == null) {
                val now = Calendar.getInstance()
                now.timeInMillis = nextAlarm.alarmTime
                if (now.before(Calendar.getInstance())) {
                    // Clearing active on the shared object stops the next pass from picking this
                    // alarm again.
                    nextAlarm.active = false
                    repository.deleteAlarm(nextAlarm).blockingAwait()
                    Logger.debug(String.format("disable alarm for alarm time: %s", nextAlarm))
                    continue
                }

                // Alarms moved for an exception day are returned with their shifted time but are
                // not written back to the repository.
                if (nextAlarm.isTimeAdjusted && !removingAlarmList.contains(nextAlarm.id)) {
                    repository.updateAlarm(nextAlarm).blockingAwait()
                    nextAlarm.clearTimeAdjusted()
                }

                callback.onAlarmFound(nextAlarm)
                return
            }
        }
    }

    interface AlarmCallback {
        fun onAlarmFound(alarm: Alarm)
        fun onNoAlarm()
    }

    class HolidayCheckCallback(
        private val exceptionDay: Ref.ObjectRef<ExceptionDay?>,
        private val nextAlarm: Ref.ObjectRef<Alarm?>,
        private val calendar: Calendar,
        private val list: ArrayList<Int>
    ) : MaybeObserver<ExceptionDay> {
        override fun onSubscribe(d: Disposable) {}

        override fun onSuccess(day: ExceptionDay) {
            exceptionDay.element = day
            calendar.timeInMillis = nextAlarm.element!!.alarmTime
            calendar.add(Calendar.DATE, 1)
            nextAlarm.element!!.alarmTime = calendar.timeInMillis
            // a repeating alarm moves on to its next repeat day, marked as adjusted
            nextAlarm.element!!.adjustTime()
            list.add(nextAlarm.element!!.id)
        }

        override fun onError(e: Throwable) {}

        override fun onComplete() {
            exceptionDay.element = null
        }
    }
}
