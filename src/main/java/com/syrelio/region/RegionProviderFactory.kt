/*
 * Maps a country code to its region source case-insensitively, creating a new instance on every
 * call.
 */
package com.syrelio.region

import java.util.Locale

object RegionProviderFactory {
    fun forCountry(countryCode: String): RegionSource {
        return when (countryCode.uppercase(Locale.ROOT)) {
            "AU" -> AustraliaRegions()
            "BR" -> BrazilRegions()
            "GB" -> UnitedKingdomRegions()
            "ID" -> IndonesiaRegions()
            "NZ" -> NewZealandRegions()
            "RU" -> RussiaRegions()
            "SG" -> SingaporeRegions()
            "US" -> UnitedStatesRegions()
            else -> {
                // Any code outside the eight listed ones throws, so callers must handle
                // IllegalArgumentException; for example "fr" uppercases to FR and lands here.
                throw IllegalArgumentException("country is not supported")
            }
        }
    }
}
