/*
 * Converts hex text to bytes and XORs a string's bytes with a key.
 */
package com.syrelio.util

fun String.hexStringToBytes(): ByteArray {
    // Each pair of digits becomes one byte, so "0aff" gives [10, -1].
    return chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray()
}

fun String.xorBytes(value: ByteArray): ByteArray =
    ByteArray(toByteArray().size).apply {
        // value must be at least as long as the string's encoded bytes, or indexing throws.
        for (i in this@xorBytes.toByteArray().indices) {
            this[i] = (this@xorBytes.toByteArray()[i].toInt() xor value[i].toInt()).toByte()
        }
    }
