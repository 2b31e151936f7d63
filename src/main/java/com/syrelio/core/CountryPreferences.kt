/*
 * Adds a SharedPreferences extension that stores the chosen country and then clears the saved
 * region, so no earlier region stays paired with the new country.
 */
package com.syrelio.core

import android.content.Context
import android.content.SharedPreferences
import com.syrelio.R

/**
 * country preference helpers
 */

/**
 * save country & reset region
 */
fun SharedPreferences.saveCountry(context:Context, country:String){
    this.edit().putString(context.getString(R.string.pref_country),country).apply()
    this.edit().remove(context.getString(R.string.pref_region)).apply()
}
