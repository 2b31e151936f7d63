/*
 * Declares encode and decode, each mapping one string to another.
 */
package com.syrelio.repository.local

interface TextCodec {

    fun encode(text: String): String

    fun decode(text: String): String

}
