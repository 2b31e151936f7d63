/*
 * Room access to two tables: exception days, stored one row per date, and holiday metadata, looked
 * up by country code and year. Date parameters and the date column both pass through DateConverter
 * as epoch milliseconds, so every date filter compares exact millisecond instants. Single-row
 * reads come back as Maybe, which completes empty when nothing matches. getExceptionDays returns a
 * Flowable that re-emits. Every other write and clear is a plain call that runs when invoked.
 */
package com.syrelio.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters
import androidx.room.Update
import com.syrelio.data.HolidayMetadataEntity
import com.syrelio.data.entity.ExceptionDayEntity
import io.reactivex.Flowable
import io.reactivex.Maybe
import java.util.Date

/**
 * Applying the converter to the whole DAO lets Date query parameters be bound as Long millisecond
 * values.
 */
@Dao
@TypeConverters(ExceptionDayEntity.DateConverter::class)
interface HolidayDao {
    /**
     * Removes every exception day, whatever its date.
     */
    @Query("delete from exception_day_table")
    fun clearExceptionDays()

    /**
     * Room picks the row by the id primary key alone.
     */
    @Delete
    fun deleteExceptionDay(exceptionDay: ExceptionDayEntity)

    /**
     * Returns the day stored for exactly this date (days are stored at midnight).
     */
    @Query("SELECT * FROM exception_day_table WHERE dateColumn = :date LIMIT 1")
    fun getExceptionDayByDate(date: Date): Maybe<ExceptionDayEntity>

    /**
     * Sorting ascending and keeping one row yields the earliest day on or after startDate. The
     * Maybe completes empty when no such day exists.
     */
    @Query("SELECT * FROM exception_day_table WHERE dateColumn >= :startDate ORDER BY dateColumn ASC LIMIT 1 OFFSET 0")
    fun getUpcomingExceptionDays(startDate: Date): Maybe<ExceptionDayEntity>

    /**
     * Re-emits the sorted list every time exception_day_table changes.
     */
    @Query("SELECT * FROM exception_day_table WHERE dateColumn >= :startDate ORDER BY dateColumn ASC")
    fun getExceptionDays(startDate: Date): Flowable<List<ExceptionDayEntity>>

    /**
     * The range is half-open: a day stored exactly at startDate is deleted, while one stored
     * exactly at endDate is kept.
     */
    @Query("DELETE FROM exception_day_table WHERE dateColumn >= :startDate AND dateColumn < :endDate")
    fun deleteExceptionDaysBetween(
        startDate: Date,
        endDate: Date
    )

    /**
     * FAIL makes the insert throw on a duplicate id, and also on a second row for an already
     * stored date because dateColumn has a unique index.
     */
    @Insert(onConflict = OnConflictStrategy.FAIL)
    fun insertExceptionDays(vararg exceptionDays: ExceptionDayEntity)

    /**
     * The row is matched by id. If no row has that id, nothing changes.
     */
    @Update
    fun updateExceptionDay(exceptionDay: ExceptionDayEntity)

    /**
     * Removes every metadata row. Exception days are untouched.
     */
    @Query("DELETE FROM holiday_metadata_table")
    fun clearHolidays()

    @Query("DELETE FROM holiday_metadata_table WHERE id = :id")
    fun deleteHolidayMetadata(id: Int)

    /**
     * A row with the same primary key, or the same country and year, is replaced rather than
     * rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHolidayMetadata(holidayMetadata: HolidayMetadataEntity)

    /**
     * Both country_code and year must match exactly.
     */
    @Query("SELECT * FROM holiday_metadata_table WHERE country_code = :countryCode AND year = :year")
    fun getHolidayMetadata(
        countryCode: String,
        year: Int
    ): Maybe<HolidayMetadataEntity>
}
