/*
 * Answers getCountry by delegating unchanged to LocalCountryRepository.getCountryCode; nothing is
 * cached.
 */
package com.syrelio.di2

import com.syrelio.repository.local.LocalCountryRepository

class CountryRepositoryImpl(
    private val localCountryRepository: LocalCountryRepository
) : CountryRepository {

    override fun getCountry(): String =
        localCountryRepository.getCountryCode()
}
