package com.syrelio.di2

import com.syrelio.model.ExceptionDay
import com.syrelio.model.HolidayMetadata
import n.a.b
import n.a.f
import n.a.j_2
import java.util.Date

interface HolidayRepository {

    fun getHolidayMetadata(
        countryCode: String,
        year: Int
    ): j_2<HolidayMetadata>

    /**
     * The clear and bulk-delete methods return Unit, leaving callers nothing to wait on or chain.
     */
    fun clearHolidays()

    fun clearExceptionDays()

    fun deleteHolidayById(id: Int)

    fun getExceptionDay(startDate: Date): j_2<ExceptionDay>

    fun saveHolidayMetadata(holidayMetadata: HolidayMetadata): b

    fun observeExceptionDaysStartingFrom(startDate: Date): f<List<ExceptionDay>>

    fun insertExceptionDay(exceptionDay: ExceptionDay): b

    fun deleteExceptionDay(exceptionDay: ExceptionDay): b

    fun deleteExceptionDaysFromRange(startDate: Date, endDate: Date)

    /**
     * Separate from getExceptionDay; the implementations map them to different store lookups.
     */
    fun findExceptionDayOn(date: Date): j_2<ExceptionDay>
}
