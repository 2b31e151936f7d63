/*
 * Declares storage for holiday metadata keyed by country code and year, and for dated exception
 * days. Reads return a Maybe or a Flowable of lists, and saves and single deletes return a
 * Completable. The clear and bulk-delete calls return Unit, so no stream reports when they finish
 * or fail.
 */
package com.syrelio.di2

import com.syrelio.model.ExceptionDay
import com.syrelio.model.HolidayMetadata
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import java.util.Date

interface HolidayRepository {

    fun getHolidayMetadata(
        countryCode: String,
        year: Int
    ): Maybe<HolidayMetadata>

    fun clearHolidays()

    fun clearExceptionDays()

    fun deleteHolidayById(id: Int)

    fun getExceptionDay(startDate: Date): Maybe<ExceptionDay>

    fun saveHolidayMetadata(holidayMetadata: HolidayMetadata): Completable

    fun observeExceptionDaysStartingFrom(startDate: Date): Flowable<List<ExceptionDay>>

    fun insertExceptionDay(exceptionDay: ExceptionDay): Completable

    fun deleteExceptionDay(exceptionDay: ExceptionDay): Completable

    fun deleteExceptionDaysFromRange(startDate: Date, endDate: Date)

    fun findExceptionDayOn(date: Date): Maybe<ExceptionDay>
}
