/*
 * Creates the holiday-loading objects: the HTTP client, an importer bound to the repository, and
 * two kinds of retriever that share the client. Each retriever and the importer get the
 * application context.
 */
package com.syrelio.service.di

import android.app.Application
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.syrelio.di2.HolidayRepository
import com.syrelio.service.holiday.client.HolidayClient
import com.syrelio.service.holiday.client.HttpHolidayClient
import com.syrelio.service.holiday.store.HolidayImporter
import com.syrelio.service.holiday.store.HolidayImporterImpl

class HolidayFactory {
    fun createFirebaseRetriever(app: Application, holidayApiService: HolidayClient): HolidayRetriever {
        // Passes null as the next retriever, so a Firebase retriever built here ends any fallback
        // chain.
        return FirebaseHolidayRetriever(app.applicationContext, holidayApiService, null, FirebaseAuth.getInstance(), FirebaseStorage.getInstance())
    }
    fun createApiRetriever(app: Application, holidayApiService: HolidayClient, nextRetriveHoliday: HolidayRetriever): HolidayRetriever {
        // The given retriever becomes this one's fallback when the URL or the fetch fails.
        return ApiHolidayRetriever(app.applicationContext, holidayApiService, nextRetriveHoliday)
    }
    fun createApiService(): HolidayClient {
        return HttpHolidayClient()
    }
    fun createHolidayImporter(app: Application, holidayRepository: HolidayRepository): HolidayImporter {
        return HolidayImporterImpl(app.applicationContext, holidayRepository);
    }
}
