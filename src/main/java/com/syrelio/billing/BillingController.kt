/*
 * Declares the purchase-status contract: a response code, plus calls to connect, query existing
 * purchases and start a purchase, and a companion check that limits status values to three known
 * states.
 */
package com.syrelio.billing

import android.app.Activity
import com.syrelio.data.entity.FadeEntity

interface BillingController {
    val responseCode: Int
    fun launchPurchaseFlow(activity: Activity)
    fun queryPurchases()
    fun registerListener()

    companion object {
        // Accepts only the known purchase states: 0 = not checked yet, 1 = purchased, 2 = not purchased
        fun validate(type: Int) : Int {
            when (type) {
                0 -> return 0
                1 -> return 1
                2 -> return 2
            }
            // Any value other than 0, 1 or 2 reaches this line and throws
            // IllegalArgumentException.
            throw IllegalArgumentException("type not found :" + FadeEntity::class.java.simpleName)
        }
    }
}
