/*
 * Converts between two-letter country codes and localized country names for eight supported
 * countries. It also builds where a country's holiday JSON lives, optionally for a region. Name
 * lookups depend on the current locale's string resources, and unknown input falls to the N/A case
 * in both directions. Both holiday builders run the same checks and use the same lowercase layout,
 * country/<code>[/<region>]/holiday/holiday.json: one returns a relative path, the other a URL on
 * the configured host.
 */
package com.syrelio.core

import android.content.Context
import com.syrelio.R
import java.net.URL

/**
 * maps between country codes and localized country names, and builds holiday data locations
 */
object CountryHelper{

    /**
     * Default of the holiday host setting (ServerSettings.HOLIDAY_URL).
     */
    const val HOLIDAY_HOST = "https://raw.githubusercontent.com/sampleuser/sampleuser.github.io/master/product/syrelio"

    /**
     * Uppercases first, so "gb" and "GB" give the same name; any other code, including "N/A",
     * yields the pref_country_na string.
     */
    fun getCountryName(context:Context, code:String):String{
        val countryCode = code.uppercase()
        val resource = when(countryCode){
            "ID"-> R.string.pref_country_indonesia
            "US"->R.string.pref_country_usa
            "SG"->R.string.pref_country_singapore
            "RU"->R.string.pref_country_russia
            "AU"->R.string.pref_country_australia
            "GB"->R.string.pref_country_great_britain
            "BR"->R.string.pref_country_brazil
            "NZ"->R.string.pref_country_new_zealand
            else->R.string.pref_country_na
        }
        return context.getString(resource)
    }

    /**
     * Matches against each localized name in turn, ignoring case. A name not among the eight,
     * including the N/A name itself, returns the literal "N/A".
     */
    fun getCountryCode(context:Context, countryName:String):String{
        return when{
            countryName.equals(context.getString(R.string.pref_country_indonesia), true)->"ID"
            countryName.equals(context.getString(R.string.pref_country_russia),true)->"RU"
            countryName.equals(context.getString(R.string.pref_country_singapore),true)->"SG"
            countryName.equals(context.getString(R.string.pref_country_usa), true) -> "US"
            countryName.equals(context.getString(R.string.pref_country_great_britain), true) -> "GB"
            countryName.equals(context.getString(R.string.pref_country_brazil), true) -> "BR"
            countryName.equals(context.getString(R.string.pref_country_australia), true) -> "AU"
            countryName.equals(context.getString(R.string.pref_country_new_zealand), true) -> "NZ"
            else->"N/A"
        }
    }

    /**
     * Region may be null but never blank, and the country code is checked by length only. Example:
     * ("US", "CA") gives country/us/ca/holiday/holiday.json, and ("us", null) gives
     * country/us/holiday/holiday.json.
     */
    fun getHolidayJsonPath(countryCode: String, region: String?): String {
        if (region != null && region.isBlank()) {
            throw IllegalArgumentException("region is blank")
        }
        if (countryCode.length != 2) {
            throw IllegalArgumentException("require country code length 2, but actual length is ${countryCode.length}")
        }
        val countryPath = if (region != null) {
            "${countryCode.lowercase()}/${region.lowercase()}"
        } else {
            countryCode.lowercase()
        }

        return String.format("country/%s/holiday/holiday.json", countryPath)
    }

    /**
     * Same checks and path layout as getHolidayJsonPath, returned as an absolute URL on the
     * holiday host setting; keep both builders in step.
     */
    fun getHolidayJsonUrl(context: Context, countryCode: String, region: String?): URL {
        if (region != null && region.isBlank()) {
            throw IllegalArgumentException("region is blank")
        }
        if (countryCode.length != 2) {
            throw IllegalArgumentException("require country code length 2, but actual length is ${countryCode.length}")
        }
        val countryPath = if (region != null) {
            "${countryCode.lowercase()}/${region.lowercase()}"
        } else {
            countryCode.lowercase()
        }

        // The host setting defaults to HOLIDAY_HOST, and the format string adds the separating
        // slash itself.
        val host = ServerSettings.baseUrl(context, ServerSettings.HOLIDAY_URL, HOLIDAY_HOST)
        return URL(
            String.format(
                "%s/country/%s/holiday/holiday.json",
                host, countryPath
            )
        )
    }
}
