/*
 * Stores downloaded holidays and reports whether anything changed.
 */
package com.syrelio.service.holiday.store

import com.syrelio.service.holiday.dto.HolidaysDTO

interface HolidayImporter {
    fun importHolidays(holidaysDTO: HolidaysDTO): Boolean
}
