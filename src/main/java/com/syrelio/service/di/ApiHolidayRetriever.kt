/*
 * Supplies the holiday JSON URL with no network step. It builds the URL with CountryHelper from
 * the device country code and the stored region preference.
 */
package com.syrelio.service.di

import android.content.Context
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.syrelio.core.CountryHelper
import com.syrelio.service.holiday.client.HolidayClient
import java.net.URL

class ApiHolidayRetriever (
    private val context: Context,
    apiService: HolidayClient,
    nextRetriever: HolidayRetriever?
) : HolidayRetriever (context, apiService, nextRetriever) {

    override fun requestHolidayUrl (
        successListener: OnSuccessListener<URL>,
        failureListener: OnFailureListener
    ) {
        // failureListener is never called here; any failure surfaces later, when HolidayRetriever
        // fetches this URL.
        successListener.onSuccess(
            CountryHelper.getHolidayJsonUrl(context, getCountryCode(), getRegionPref()))
    }
}
