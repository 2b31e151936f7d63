/*
 * Lists four constituent countries as lowercase code and display-name pairs.
 */
package com.syrelio.region

class UnitedKingdomRegions: RegionSource() {
    override val regions =  listOf(
        Pair("eng", "England"),
        Pair("nir", "Northern Ireland"),
        Pair("sct", "Scotland"),
        Pair("wls", "Wales")
    )
}
