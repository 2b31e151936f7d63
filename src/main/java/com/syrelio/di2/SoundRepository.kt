/*
 * Declares two string lookups keyed by a sound URI: a name and a title.
 */
package com.syrelio.di2

interface SoundRepository {
    fun getSoundName(uri: String): String

    fun getSoundTitle(uri: String): String
}
