/*
 * Takes the country from the SIM, then from the current network, and returns it uppercased with no
 * region, or null when neither is usable.
 */
package com.syrelio.location.detect

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

class TelephonyLocationDetector(
    private val context: Context
) : LocationDetector {
    override fun detect(): Location? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simCountryIso = telephonyManager.simCountryIso
        // Only exactly two-character values are accepted, so empty results fall through to the
        // network check.
        if (simCountryIso != null && simCountryIso.length == 2) return Location(simCountryIso.uppercase(Locale.US), null) // SIM country code is available
        var networkCountryIso: String
        if (telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
            // network country is not used on CDMA phones
            networkCountryIso = telephonyManager.networkCountryIso
            if (networkCountryIso != null && networkCountryIso.length == 2) return Location(networkCountryIso.uppercase(Locale.US), null) // network country code is available
        }

        // Null tells the caller nothing was found, for example on a CDMA phone whose SIM reports
        // no country.
        return null
    }

}
