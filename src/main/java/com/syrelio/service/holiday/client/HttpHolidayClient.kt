/*
 * Fetches a holiday JSON document over HTTP and parses it with Gson into HolidaysDTO.
 */
package com.syrelio.service.holiday.client

import com.google.gson.Gson
import com.syrelio.service.holiday.dto.HolidaysDTO
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class HttpHolidayClient : HolidayClient {
    @Throws(IOException::class)
    override fun fetch(url: URL): HolidaysDTO {
        val connection = url.openConnection() as HttpURLConnection
        connection.connect()
        val inputStream = connection.inputStream
        try {
            return Gson().fromJson(InputStreamReader(inputStream), HolidaysDTO::class.java)
        } finally {
            inputStream.close()
            connection.disconnect()
        }
    }
}
