/*
 * Writes downloaded holidays into the repository year by year, as exception days plus one metadata
 * row per year. importHolidays checks the country, then looks up each year's metadata. A missing
 * row, a changed version or a changed region triggers replacement of that year's data; matching
 * metadata leaves the year untouched. Holiday dates are parsed from US medium-format strings and
 * stored at local midnight.
 */
package com.syrelio.service.holiday.store

import android.content.Context
import com.syrelio.R
import com.syrelio.di2.HolidayRepository
import com.syrelio.model.ExceptionDay
import com.syrelio.model.HolidayMetadata
import com.syrelio.service.holiday.dto.HolidayDTO
import com.syrelio.service.holiday.dto.HolidaysDTO
import com.syrelio.service.holiday.dto.YearsDTO
import com.syrelio.util.getCountryCode
import com.syrelio.util.getDefaultSharedPreferenceString
import app.logging.Logger
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HolidayImporterImpl (
    private val context: Context,
    private val repo: HolidayRepository
): HolidayImporter{
    override fun importHolidays(holidaysDTO: HolidaysDTO): Boolean {
        // Set only inside the Maybe callbacks, so the returned value reflects only callbacks that
        // ran before the method returns.
        var updated = false

        // Case-insensitive match against the device country code; a mismatch throws instead of
        // returning false.
        if (holidaysDTO.countryCode.equals(getAppCountryCode(), true)) {
            // Null years means nothing to import, and the method returns false.
            for (yearDto: YearsDTO in holidaysDTO.years.orEmpty()) {
                repo.getHolidayMetadata(holidaysDTO.countryCode!!, yearDto.year)
                    .subscribe(object : MaybeObserver<HolidayMetadata> {
                        override fun onSubscribe(disposable: Disposable) {
                        }

                        override fun onSuccess(hm: HolidayMetadata) {
                            // Example: a stored version of 3 with an incoming version of 4 causes
                            // replacement. So does a stored empty region when a region is now set.
                            if (hm.version != yearDto.version || hm.region != getRegionPref()) {
                                updated = true
                                val hmDb = HolidayMetadata(
                                    countryCode = holidaysDTO.countryCode,
                                    region = getRegionPref(),
                                    version = yearDto.version,
                                    year = yearDto.year
                                )

                                // Removes the stale metadata row by its id before the replacement
                                // row is saved.
                                repo.deleteHolidayById(hm.id)

                                repo.saveHolidayMetadata(hmDb).subscribe()
                                // Clears the year's date range before inserting, so the new list
                                // replaces the old one rather than adding to it.
                                repo.deleteExceptionDaysFromRange(startOfYear(yearDto.year), endOfYear(yearDto.year))
                                insertHolidays(yearDto.version, yearDto.year, yearDto.list.orEmpty())
                            } else {
                                Logger.debug("version same don't need update for this year " + yearDto.year)

                            }
                        }

                        // Same replacement as above, but without deleteHolidayById.
                        override fun onComplete() {
                            // Runs when the Maybe completes empty, meaning no metadata was found
                            // for this country and year.
                            updated = true
                            val hmDb = HolidayMetadata(
                                countryCode = holidaysDTO.countryCode,
                                region = getRegionPref(),
                                version = yearDto.version,
                                year = yearDto.year
                            )

                            repo.saveHolidayMetadata(hmDb).subscribe()
                            repo.deleteExceptionDaysFromRange(startOfYear(yearDto.year), endOfYear(yearDto.year))
                            insertHolidays(yearDto.version, yearDto.year, yearDto.list.orEmpty())
                        }

                        // Lookup errors are only logged; that year is skipped and does not set
                        // updated.
                        override fun onError(t: Throwable) {
                            Logger.error(t.message.toString())
                        }
                    })
            }
        } else {
            Logger.debug("we don't have this country code: " + holidaysDTO.countryCode)
            throw RuntimeException("Wrong country code")
        }
        return updated
    }

    fun getAppCountryCode(): String? {
        return context.getCountryCode()
    }

    fun getRegionPref(): String{
        // A missing region preference becomes an empty string, and that empty string is what gets
        // stored and compared.
        return  context.getDefaultSharedPreferenceString(R.string.pref_region) ?: "";
    }

    /**
     * For 2024 the range runs from 1 Jan 2024 00:00:00.000 to 31 Dec 2024 23:59:59.999 in the
     * default time zone.
     */
    private fun endOfYear(year: Int): Date {
        val cal: Calendar = Calendar.getInstance()
        cal.set(year, Calendar.DECEMBER, 31, 23, 59, 59)
        cal.set(Calendar.MILLISECOND, 999)
        return cal.time
    }

    private fun startOfYear(year: Int): Date {
        val cal: Calendar = Calendar.getInstance()
        cal.set(year, Calendar.JANUARY, 1, 0, 0, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.time
    }

    private fun insertHolidays(version: Int, year: Int, list: List<HolidayDTO>) {
        Logger.debug("version: " + version)
        Logger.debug("year: " + year)
        // Each entry becomes one exception day, and a null name is stored as an empty description.
        // A null date makes holidayDto.date!! throw.
        for (holidayDto: HolidayDTO in list) {
            val exceptionDay: ExceptionDay = ExceptionDay()
            exceptionDay.description = holidayDto.name ?: ""
            // MEDIUM with Locale.US expects text like "Jan 1, 2024"; other layouts make parse
            // throw a ParseException.
            val date: Date = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).parse(holidayDto.date!!)
            val cal: Calendar = Calendar.getInstance()
            cal.time = date
            // Zeroes the time fields so the stored date is midnight in the default time zone,
            // inside the range startOfYear and endOfYear bound.
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
            exceptionDay.date = Date(cal.timeInMillis)
            exceptionDay.createBy = 2
            repo.insertExceptionDay(exceptionDay).subscribe()
            Logger.debug("name: " + holidayDto.name)
            Logger.debug("date: " + holidayDto.date)
        }
    }
}
