/*
 * Exposes a token as a property that may be null.
 */
package com.syrelio.repository.local

interface AccessTokenSource {

    val token: String?

}
