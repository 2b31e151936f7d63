/*
 * Implements HolidayRepository by forwarding each call to one LocalEventStore. Holiday metadata
 * goes to the store's schedule methods and exception days go to its event methods. No threading,
 * caching or error handling is added, so every result and failure comes straight from the store.
 */
package com.syrelio.di2

import com.syrelio.model.ExceptionDay
import com.syrelio.model.HolidayMetadata
import com.syrelio.repository.local.LocalEventStore
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import java.util.Date

class HolidayRepositoryImpl(
    private val localHolidayRepository: LocalEventStore
) : HolidayRepository {

    override fun getHolidayMetadata(
        countryCode: String,
        year: Int
    ): Maybe<HolidayMetadata> =
        localHolidayRepository.findSchedule(countryCode, year)

    override fun clearHolidays() {
        localHolidayRepository.clearAll()
    }

    override fun clearExceptionDays() {
        // clearExceptionDays maps to resetCache while clearHolidays maps to clearAll, so the two
        // clears reach different store calls.
        localHolidayRepository.resetCache()
    }

    override fun deleteHolidayById(id: Int) {
        localHolidayRepository.deleteSchedule(id)
    }

    override fun getExceptionDay(startDate: Date): Maybe<ExceptionDay> =
        localHolidayRepository.findEventOn(startDate)

    override fun saveHolidayMetadata(holidayMetadata: HolidayMetadata): Completable =
        localHolidayRepository.saveSchedule(holidayMetadata)

    override fun observeExceptionDaysStartingFrom(startDate: Date): Flowable<List<ExceptionDay>> =
        localHolidayRepository.observeEventsOn(startDate)

    override fun insertExceptionDay(exceptionDay: ExceptionDay): Completable =
        localHolidayRepository.saveEvent(exceptionDay)

    override fun deleteExceptionDay(exceptionDay: ExceptionDay): Completable =
        localHolidayRepository.deleteEvent(exceptionDay)

    override fun deleteExceptionDaysFromRange(startDate: Date, endDate: Date) {
        localHolidayRepository.deleteEventsBetween(startDate, endDate)
    }

    /**
     * This uses findNextEvent, whereas getExceptionDay uses findEventOn, so the two lookups by
     * date reach different store queries.
     */
    override fun findExceptionDayOn(date: Date): Maybe<ExceptionDay> =
        localHolidayRepository.findNextEvent(date)

}
