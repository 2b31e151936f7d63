/*
 * Drives the preference screen for exception days. One entry opens the exception day list, and a
 * country list picks the country. A country change either saves directly or, when that country has
 * regions, is held back while a region dialog runs. Both paths store the country, set pref_region
 * (removed, or set from the dialog), refresh the summary, ask the hosting
 * ExceptionDaySettingActivity to re-fetch holidays and update the country topic. updateSummary
 * builds the label from the list entry plus the region name found from the stored region code.
 */
package com.syrelio.ui.exceptiondaysetting

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.syrelio.R
import com.syrelio.analytics.AnalyticsLogger
import com.syrelio.core.CountryHelper
import com.syrelio.core.TopicManager
import com.syrelio.region.RegionProviderFactory
import com.syrelio.region.RegionSource
import com.syrelio.service.ScheduleAlarm
import com.syrelio.ui.XmlPreferenceFragment
import com.syrelio.ui.exceptiondaylist.ExceptionDayListActivity
import javax.inject.Inject

class ExceptionDaySettingFragment : XmlPreferenceFragment(), Preference.OnPreferenceChangeListener {

    private fun initCountryPreference(preference: Preference) {
        // This fragment becomes the change listener, and the summary is filled from the stored
        // value once, at setup.
        preference.onPreferenceChangeListener = this
        PreferenceManager.getDefaultSharedPreferences(preference.context)
            .getString(preference.key, "")!!
            .let { updateSummary(preference, it) }
    }

    private fun showRegionDialog(
        regionSource: RegionSource,
        country: String,
        preference: Preference
    ) {
        val dialogBuilder = AlertDialog.Builder(requireActivity())
        // Item labels come from the second part of each region pair; a picked index is mapped back
        // to the same position in regionSource.regions to get the code.
        val regions = regionSource.regions
            .map { it.second }
            .toTypedArray()
        dialogBuilder.setItems(regions) { _, index ->
            val region = regionSource.regions[index]
            val regionCode = region.first
            // Called with the country picked before the dialog, because onPreferenceChange
            // returned false and the preference has not stored it yet.
            TopicManager.updateCountryTopic(
                country,
                preference.sharedPreferences,
                requireActivity()
            )
            val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
            // apply updates the in-memory preferences at once, so the updateSummary call below
            // already sees the new region code.
            preferences.edit().putString(getString(R.string.pref_country), country)
                .apply()
            preferences.edit().putString(getString(R.string.pref_region), regionCode)
                .apply()
            updateSummary(preference, country)
            // Set value of the preference
            (preference as ListPreference).value = country
            (activity as ExceptionDaySettingActivity).scheduleHolidayRetrieval()
        }
        // Not cancelable: leaving the dialog without choosing a region is not offered.
        dialogBuilder.setCancelable(false)
        dialogBuilder.create().show()
    }

    private fun updateSummary(preference: Preference, newValue: Any) {
        val value = newValue.toString()
        if (preference is ListPreference) {
            // A value that matches no entry gives -1, and the summary is then left unchanged.
            val index = preference.findIndexOfValue(value)
            if (index >= 0) {
                val country = preference.entries[index].toString()
                // Stored codes are upper-cased, and the region match ignores case, so stored and
                // listed codes may differ in letter case.
                val regionCode =
                    PreferenceManager.getDefaultSharedPreferences(activity)
                        .getString(getString(R.string.pref_region), "")!!
                        .uppercase()
                if (regionCode.isNotBlank()) {
                    // The entry value (not the visible label) is the country key passed to
                    // CountryHelper to get the code for the region lookup.
                    val countryIso = preference.entryValues[index].toString()
                    val countryCode =
                        CountryHelper.getCountryCode(
                            requireActivity(),
                            countryIso
                        )
                    val region = RegionProviderFactory.forCountry(countryCode)
                        .regions
                        .firstOrNull { it.first.equals(regionCode, true) }
                    // For example, an entry label "Country A" with a matching region named "Region
                    // B" gives "Country A - Region B".
                    preference.summary = "$country - ${region?.second}"
                } else
                    preference.summary = country
            }
        }
    }

    @Inject
    lateinit var analytic: AnalyticsLogger

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        val key = preference.key
        // Only the country preference is handled; any other key is accepted unchanged by returning
        // true.
        if (key.equals(getString(R.string.pref_country), true)) {
            val country = newValue.toString()
            // The value "na" skips analytics and the region lookup; it starts ScheduleAlarm, then
            // still falls through to the common save steps below.
            if (country.equals("na", true)) {
                // Reschedule alarms
                val scheduleAlarm = Intent(activity, ScheduleAlarm::class.java)
                requireActivity().startService(scheduleAlarm)
            } else {
                val countryCode = CountryHelper.getCountryCode(
                    requireActivity(),
                    country
                )
                analytic.logCountry(countryCode)
                val regionSource =
                    RegionProviderFactory
                        .forCountry(countryCode)

                if (regionSource.hasRegions()) {
                    showRegionDialog(
                        regionSource,
                        country,
                        preference
                    )
                    // Returning false stops the framework from storing the value now; the dialog
                    // callback stores country and region itself once a region is picked.
                    return false
                }
            }

            // Countries without regions, and "na", keep no region code, so an old region cannot
            // carry over to the new country.
            PreferenceManager.getDefaultSharedPreferences(activity)
                .edit().remove(getString(R.string.pref_region)).apply()

            updateSummary(preference, newValue)
            (activity as ExceptionDaySettingActivity).scheduleHolidayRetrieval()
            // Runs after the value has been accepted, with the new country and the preference's
            // SharedPreferences.
            TopicManager.updateCountryTopic(country, preference.sharedPreferences, requireActivity())
        }

        return true
    }

    override fun initViews() {

        val exceptionDayList: Preference?
        exceptionDayList = findPreference(getString(R.string.pref_exception_day_list))
        // Returning true marks the click as handled.
        exceptionDayList?.setOnPreferenceClickListener {
            val addIntent = Intent(activity, ExceptionDayListActivity::class.java)
            startActivity(addIntent)
            true
        }
        // Both preferences are optional in the XML; a missing country preference gets no listener
        // and no summary.
        val country: ListPreference? = findPreference<Preference>(
            getString(R.string.pref_country)
        ) as ListPreference?
        if (country != null) {
            initCountryPreference(country)
        }
    }

    override fun getPreferencesResId(): Int {
        return R.xml.exception_day_setting
    }
}
