/*
 * Abstracts fetching a holiday list from a URL, which may throw IOException.
 */
package com.syrelio.service.holiday.client

import com.syrelio.service.holiday.dto.HolidaysDTO
import java.io.IOException
import java.net.URL

interface HolidayClient {
    @Throws(IOException::class)
    fun fetch(url: URL): HolidaysDTO
}
