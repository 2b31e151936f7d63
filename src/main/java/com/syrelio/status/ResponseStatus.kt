/*
 * Three response statuses with string values, plus a reverse lookup from the string.
 */
package com.syrelio.status

enum class ResponseStatus(val value: String) {
    OK("ok"),
    TIME_OUT("time_out"),
    OFFLINE("offline");

    companion object {
        /**
         * Only exact matches are accepted: null, "OK" or any unknown value throws
         * IllegalArgumentException.
         */
        fun lookup(value: String?): ResponseStatus {
            return when (value) {
                OK.value -> OK
                TIME_OUT.value -> TIME_OUT
                OFFLINE.value -> OFFLINE
                else -> throw IllegalArgumentException("arg: $value")
            }
        }
    }
}
