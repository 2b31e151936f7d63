/*
 * Holds one exception day with an optional date and description, and turns its createdBy code into
 * the matching localized string.
 */
package com.syrelio.alarm

import android.content.Context
import com.syrelio.R
import java.util.Date

data class ExceptionDay(
        val exceptionId: Long,
        val date: Date?,
        val description: String?,
        val createdBy: Int,
) {
    /**
     * createdBy must be 1 or 2; any other value throws IllegalArgumentException.
     */
    fun getCreatedByText(context: Context) = when (createdBy) {
        1 -> context.getString(R.string.created_by_you)
        2 -> context.getString(R.string.created_by_bot)
        else -> throw IllegalArgumentException(
                "createBy :: " + ExceptionDay::class.java.simpleName)
    }
}
