/*
 * Declares a single read of the current country as a string.
 */
package com.syrelio.di2

interface CountryRepository {
    fun getCountry(): String
}
