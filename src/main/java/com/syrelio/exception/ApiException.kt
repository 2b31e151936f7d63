/*
 * Carries a numeric code, an error text that also serves as the exception message, and a private
 * description. equals, hashCode and toString all use these same three fields.
 */
package com.syrelio.exception

class ApiException(val code: Int, val error: String, private val errorDrescription: String) : Exception(error) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiException) return false

        if (code != other.code) return false
        if (error != other.error) return false
        return errorDrescription == other.errorDrescription
    }

    /**
     * Folds code, error and description in with a multiplier of 31, so exceptions that are equal
     * under equals always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = code
        result = 31 * result + error.hashCode()
        result = 31 * result + errorDrescription.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApiException(code=$code, error=$error, errorDrescription=$errorDrescription)"
    }


}
