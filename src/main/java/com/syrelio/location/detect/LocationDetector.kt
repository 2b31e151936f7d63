package com.syrelio.location.detect

/**
* Detects the device's location. Implementations obtain it from different
* sources.
*/
interface LocationDetector {
    /**
     * Returns null when this source cannot determine a country.
     */
    fun detect(): Location?
}
