/*
 * Saves and reads strings by key; reads may return null.
 */
package com.syrelio.repository.local

interface KeyValueStore {

    fun putValue(key: String, value: String)

    fun getValue(key: String): String?

}
