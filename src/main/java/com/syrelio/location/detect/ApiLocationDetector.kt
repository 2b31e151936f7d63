/*
 * Tries the geo-IP API and, on any exception or empty body, returns the next detector's result
 * instead.
 */
package com.syrelio.location.detect

class ApiLocationDetector(
    private val api: SeeIpApiService,
    private val nextDetector: LocationDetector
): LocationDetector {
    override fun detect(): Location? {
        return try {
            // execute() runs the HTTP call synchronously on the calling thread.
            api.fetchLocation().execute().body() ?: fallbackDetect()
        } catch (e: Exception) {
            return fallbackDetect()
        }
    }

    private fun fallbackDetect(): Location? {
        return nextDetector.detect()
    }

}
