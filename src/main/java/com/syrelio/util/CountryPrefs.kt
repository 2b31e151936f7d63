/*
 * Context extensions that read the saved country preference; unlike PreferenceCountryProvider,
 * they never detect or store a country.
 */
package com.syrelio.util

import android.content.Context
import androidx.preference.PreferenceManager
import com.syrelio.R
import com.syrelio.core.CountryHelper

/**
 * Returns null when no country is saved.
 */
fun Context.getCountryCode(): String? =
    getDefaultSharedPreferenceString(R.string.pref_country)
        ?.let { country ->
            CountryHelper.getCountryCode(this, country)
        }

fun Context.getDefaultSharedPreferenceString(id: Int): String? =
    PreferenceManager.getDefaultSharedPreferences(this)
        .getString(getString(id), null)
