package com.syrelio.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.syrelio.data.HolidayMetadataEntity
import com.syrelio.data.entity.ExceptionDayEntity
import io.reactivex.Flowable
import io.reactivex.Maybe
import java.util.Date

/**
 * Methods returning Maybe complete without a value when nothing matches. All date comparisons are
 * on the stored millisecond value.
 */
@Dao
interface HolidayDao {
    @Query("delete from exceptionDay")
    fun clearExceptionDays()

    @Query("delete from exceptionDay where timestamp=:id")
    fun deleteExceptionDay(id: Int)

    /**
     * Returns the earliest day at or after startDate, where the same instant counts as a match.
     */
    @Query("SELECT * FROM exceptionDay WHERE date >= :startDate ORDER BY date ASC LIMIT 1")
    fun getExceptionDayByDate(startDate: Date): Maybe<ExceptionDayEntity>

    /**
     * OFFSET 0 skips nothing, so this returns the same row as getExceptionDayByDate.
     */
    @Query("SELECT * FROM exceptionDay WHERE date >= :startDate ORDER BY date ASC LIMIT 1 OFFSET 0")
    fun getUpcomingExceptionDays(startDate: Date): Maybe<ExceptionDayEntity>

    /**
     * Re-emits the sorted list every time exceptionDay changes.
     */
    @Query("SELECT * FROM exceptionDay WHERE date >= :startDate ORDER BY date ASC")
    fun getExceptionDays(startDate: Date): Flowable<List<ExceptionDayEntity>>

    /**
     * The range is half-open, so a day at exactly endDate is kept.
     */
    @Query("DELETE FROM exceptionDay WHERE date >= :startDate AND date < :endDate")
    fun deleteExceptionDaysBetween(
        startDate: Date,
        endDate: Date
    )

    @Insert(onConflict = OnConflictStrategy.FAIL)
    fun insertExceptionDays(vararg exceptionDays: ExceptionDayEntity)

    @Update
    fun updateExceptionDay(exceptionDay: ExceptionDayEntity)

    @Query("DELETE FROM holidays")
    fun clearHolidays()

    /**
     * A row with the same primary key is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHolidayMetadata(holidayMetadata: HolidayMetadataEntity)

    @Query("SELECT * FROM holidays WHERE countryCode = :countryCode AND year = :year")
    fun getHolidayMetadata(
        countryCode: String,
        year: Int
    ): Maybe<HolidayMetadataEntity>
}
