/*
 * Serves LocalEventStore from HolidayDao, turning rows into models with a new mapper on each call.
 * Reads return Maybe or Flowable, and the save and delete of single events or schedules return
 * Completables that act on subscription. clearAll, deleteEventsBetween, deleteSchedule and
 * resetCache run at once on the calling thread. Exception days and holiday metadata are cleared
 * separately.
 */
package com.syrelio.data.repository

import com.syrelio.data.dao.HolidayDao
import com.syrelio.data.entity.mapper.ExceptionDayMapper
import com.syrelio.data.entity.mapper.HolidayMapper
import com.syrelio.model.ExceptionDay
import com.syrelio.model.HolidayMetadata
import com.syrelio.repository.local.LocalEventStore
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import java.util.Date

class HolidayRepository(
    private val dao: HolidayDao
) : LocalEventStore {

    /**
     * Completes empty when no metadata is stored for that country and year.
     */
    override fun findSchedule(countryCode: String, year: Int): Maybe<HolidayMetadata> {
        return dao.getHolidayMetadata(countryCode, year).map { HolidayMapper().mapToDomain(it) }
    }

    /**
     * An existing row with the same key is overwritten, not rejected.
     */
    override fun saveSchedule(holidayMetadata: HolidayMetadata): Completable {
        return Completable.fromAction {
            dao.insertHolidayMetadata(HolidayMapper().toEntity(holidayMetadata))
        }
    }

    /**
     * Clears holiday metadata only. Exception days are removed by resetCache.
     */
    override fun clearAll() {
        dao.clearHolidays()
    }

    /**
     * Each change to the exception day table re-emits every day on or after startDate, in date
     * order.
     */
    override fun observeEventsOn(startDate: Date): Flowable<List<ExceptionDay>> {
        return dao.getExceptionDays(startDate).map { ExceptionDayMapper().mapListToDomain(it) }
    }

    override fun findEventOn(startDate: Date): Maybe<ExceptionDay> {
        // Returns the first day on or after startDate; findNextEvent matches startDate's day
        // only. A row with a null date throws when it is mapped.
        return dao.getUpcomingExceptionDays(startDate).map { ExceptionDayMapper().mapToDomain(it) }
    }

    override fun saveEvent(exceptionDay: ExceptionDay): Completable {
        return Completable.fromAction {
            // Fails if an exception day with the same id or date is already stored.
            dao.insertExceptionDays(ExceptionDayMapper().toEntity(exceptionDay))
        }
    }

    override fun deleteEvent(exceptionDay: ExceptionDay): Completable {
        return Completable.fromAction {
            dao.deleteExceptionDay(ExceptionDayMapper().toEntity(exceptionDay))
        }
    }

    /**
     * startDate is inclusive and endDate exclusive.
     */
    override fun deleteEventsBetween(startDate: Date, endDate: Date) {
        dao.deleteExceptionDaysBetween(startDate, endDate)
    }

    override fun deleteSchedule(id: Int) {
        dao.deleteHolidayMetadata(id)
    }

    override fun resetCache() {
        dao.clearExceptionDays()
    }

    /**
     * Matches only a row whose stored timestamp equals date to the millisecond. A date carrying a
     * different time of day finds nothing and completes empty.
     */
    override fun findNextEvent(date: Date): Maybe<ExceptionDay> {
        return dao.getExceptionDayByDate(date).map { ExceptionDayMapper().mapToDomain(it) }
    }
}
