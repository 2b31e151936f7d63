/*
 * Supplies the country from default shared preferences and falls back to location detection when
 * none is stored. getSavedCountry returns the stored name. Otherwise it detects a code, converts
 * it to a name, saves it and updates the country topic before returning the name. getCountryCode
 * turns that name back into a code.
 */
package com.syrelio.di2

import android.app.Application
import android.preference.PreferenceManager
import app.logging.Logger
import com.syrelio.R
import com.syrelio.core.CountryHelper
import com.syrelio.core.TopicManager
import com.syrelio.core.saveCountry
import com.syrelio.location.detect.LocationDetectorFactory
import com.syrelio.repository.local.LocalCountryRepository

class PreferenceCountryProvider(private val app: Application) : LocalCountryRepository {

    /**
     * This yields "N/A" only when no country is stored and detection returns null; otherwise it
     * returns whatever CountryHelper maps the name to.
     */
    override fun getCountryCode(): String = getSavedCountry()?.let { country ->
        CountryHelper.getCountryCode(app.applicationContext, country)
    } ?: "N/A"

    fun getSavedCountry(): String? =
        PreferenceManager.getDefaultSharedPreferences(app.applicationContext).let { sharedPreferences ->
            (sharedPreferences.getString(
                app.applicationContext.getString(R.string.pref_country), null
            )
                ?.takeIf { it.isNotEmpty() }
                // No saved country yet: detect it and store it
                ?: run {
                    // A null detection result returns null from getSavedCountry itself. The save,
                    // the topic update and the final log are then skipped.
                    val countryResult = LocationDetectorFactory
                        .createDetector(app.applicationContext)
                        .detect()
                        ?: return null

                    Logger.debug("detected country code: ${countryResult.countryCode}")

                    val country = CountryHelper.getCountryName(
                        app.applicationContext, countryResult.countryCode
                    )

                    // Because the name is saved before it is returned, later calls find a
                    // non-empty value and skip detection.
                    sharedPreferences.saveCountry(
                        app.applicationContext, country
                    )

                    TopicManager.updateCountryTopic(
                        country, sharedPreferences, app.applicationContext
                    )

                    Logger.debug("detected country: $country")

                    country
                })
                .also { country ->
                    Logger.debug("selected country: $country")
                }
        }
}
