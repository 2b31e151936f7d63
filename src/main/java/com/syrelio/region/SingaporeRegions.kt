/*
 * Empty region list, so hasRegions returns false for this country.
 */
package com.syrelio.region

class SingaporeRegions: RegionSource() {
    override val regions = listOf<Pair<String, String>>()
}
