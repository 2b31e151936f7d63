/*
 * Base of a chain of holiday sources. fetchHolidays asks the subclass for a URL, downloads it with
 * the shared HolidayClient, and on any failure hands the same callbacks to nextRetriever. Country
 * and region come from the context's shared preferences. The Boolean passed to onFailure tells the
 * two outcomes apart: false when no country is chosen, true once every retriever in the chain has
 * failed.
 */
package com.syrelio.service.di

import android.content.Context
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.syrelio.R
import com.syrelio.service.holiday.client.HolidayClient
import com.syrelio.service.holiday.dto.HolidaysDTO
import com.syrelio.util.getCountryCode
import com.syrelio.util.getDefaultSharedPreferenceString
import app.logging.Logger
import java.net.URL

abstract class HolidayRetriever (
    private val context: Context,
    private val apiService: HolidayClient,
    private val nextRetriever: HolidayRetriever?
) {

    abstract fun requestHolidayUrl(
        successListener: OnSuccessListener<URL>,
        failureListener: OnFailureListener
    )

    fun getCountryPref(): String? {
        return context.getDefaultSharedPreferenceString(R.string.pref_country)
    }

    fun getCountryCode(): String {
        // Throws a NullPointerException when the context yields no country code.
        return context.getCountryCode()!!
    }

    fun getRegionPref(): String?{
        return  context.getDefaultSharedPreferenceString(R.string.pref_region)
    }

    fun fetchHolidays(onSuccess: (HolidaysDTO) -> Unit, onFailure: (Boolean) -> Unit) {
        // An unset country, or one equal to the not-applicable value ignoring case, fails with
        // false without trying any retriever.
        if (getCountryPref() == null || getCountryPref().equals(context.getString(R.string.pref_country_na), true)) {
            onFailure(false)
        } else {
            requestHolidayUrl(object : OnSuccessListener<URL> {
                override fun onSuccess(uri: URL?) {
                    // successful
                    try {
                        // A null URL makes uri!! throw, and the catch turns that into a
                        // fall-through to the next retriever.
                        var holidaysDTO: HolidaysDTO = apiService.fetch(uri!!)
                        onSuccess(holidaysDTO)
                    } catch (e: Exception) {
                        Logger.debug("exception url to retrieve country: " + getCountryPref() + " uri: "
                                + uri + ", meesage: " + e.message)
                        e.printStackTrace()
                        delegateToNext(onSuccess, onFailure)
                    }
                }
            }, object

                // failure firebase
                : OnFailureListener {
                override fun onFailure(exception: Exception) {
                    delegateToNext(onSuccess, onFailure)
                }
            })
        }
    }

    private fun delegateToNext(
        onSuccess: (HolidaysDTO) -> Unit,
        onFailure: (Boolean) -> Unit
    ): Unit {
        // With no next retriever the chain is exhausted and onFailure receives true.
        if (nextRetriever != null)
            nextRetriever!!.fetchHolidays(onSuccess, onFailure)
        else
            onFailure(true)

    }
}
