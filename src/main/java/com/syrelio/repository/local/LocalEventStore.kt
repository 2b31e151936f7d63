/*
 * Declares storage for ExceptionDay events keyed by date and HolidayMetadata schedules keyed by
 * country code and year. saveEvent, deleteEvent and saveSchedule return Completable, lookups
 * return Maybe, observeEventsOn a Flowable list, and the remaining calls return no value.
 */
package com.syrelio.repository.local

import com.syrelio.model.ExceptionDay
import com.syrelio.model.HolidayMetadata
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import java.util.Date

interface LocalEventStore {

    fun saveEvent(event: ExceptionDay): Completable

    fun deleteEvent(event: ExceptionDay): Completable

    fun deleteEventsBetween(
        start: Date, end: Date
    )

    fun findEventOn(date: Date): Maybe<ExceptionDay>

    fun findNextEvent(date: Date): Maybe<ExceptionDay>

    fun observeEventsOn(date: Date): Flowable<List<ExceptionDay>>

    fun resetCache()

    fun clearAll()

    fun findSchedule(countryCode: String, year: Int): Maybe<HolidayMetadata>

    fun saveSchedule(schedule: HolidayMetadata): Completable

    fun deleteSchedule(id: Int)

}
