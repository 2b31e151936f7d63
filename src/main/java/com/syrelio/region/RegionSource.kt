package com.syrelio.region

/**
* All regions are hardcoded into the classes which extend this class.
*/
abstract class RegionSource{
    /**
     * Each pair is a region code and its display name.
     */
    abstract val regions: List<Pair<String, String>>

    /**
     * False for countries whose list is empty, which have no region choice.
     */
    fun hasRegions(): Boolean {
        return regions.isNotEmpty()
    }
}
