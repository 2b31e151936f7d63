/*
 * Pairs a nullable id with the ResponseStatus of one response.
 */
package com.syrelio.model

import com.syrelio.status.ResponseStatus

data class SetStateLifxResult(val id: String?, val status: ResponseStatus)
