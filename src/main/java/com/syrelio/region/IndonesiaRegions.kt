/*
 * Empty region list, so hasRegions returns false for this country.
 */
package com.syrelio.region

class IndonesiaRegions: RegionSource() {
    override val regions = listOf<Pair<String, String>>()
}
