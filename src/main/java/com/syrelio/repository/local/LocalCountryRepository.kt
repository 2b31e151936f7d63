package com.syrelio.repository.local

interface LocalCountryRepository {

    /**
     * An ISO country code, or a placeholder when none is known.
     */
    fun getCountryCode(): String

}
