/*
 * Tracks whether the user holds the remove_ads subscription through the Play Billing client.
 * registerListener starts the connection. When setup finishes, existing subscriptions are queried,
 * and both that query and later purchase updates pass through handlePurchases, which checks
 * signatures with LicenseVerifier and sets responseCode to 1 or 2. launchPurchaseFlow looks up the
 * remove_ads details and opens the billing screen. A single instance is shared through
 * getInstance.
 */
package com.syrelio.billing

import android.app.Activity
import android.app.Application
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams

class GoogleBillingController private constructor(application: Application) : BillingController, PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Starts at 0, meaning not checked yet, and stays there until handlePurchases runs.
     */
    override var responseCode = BillingController.validate(0)

    /**
     * Updates that arrive with any code other than OK are ignored, so responseCode keeps its
     * previous value.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            handlePurchases(purchases)
        }
    }

    /**
     * Built once, with this object as the listener that receives purchase updates.
     */
    private var billingClient: BillingClient = BillingClient.newBuilder(application.applicationContext).enablePendingPurchases().setListener(this).build()

    /**
     * Does nothing until the client is ready, so a call made before setup finishes leaves
     * responseCode unchanged. Only subscription-type purchases are read.
     */
    override fun queryPurchases() {
        if (billingClient.isReady) {
            val purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
            handlePurchases(purchasesResult.purchasesList)
        }
    }

    override fun registerListener() {
        billingClient.startConnection(this)
    }

    /**
     * Runs the query whatever the setup result was; queryPurchases itself skips the work when the
     * client is not ready.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        queryPurchases()
    }

    override fun onBillingServiceDisconnected() {

    }

    /**
     * Requests the remove_ads subscription details asynchronously, so the billing screen opens
     * from the callback after this method has already returned.
     */
    override fun launchPurchaseFlow(activity: Activity) {
        val skuList = ArrayList<String>()
        skuList.add("remove_ads")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList)
        params.setType(BillingClient.SkuType.SUBS)
        billingClient.querySkuDetailsAsync(params.build()) { responseCode, responseList ->
            if (responseCode.responseCode == BillingClient.BillingResponseCode.OK && responseList != null) {
                for (skuDetails in responseList) {
                    if ("remove_ads" == skuDetails.sku) {
                        // If the device reports that subscriptions are not supported, the loop
                        // stops and no billing screen is launched.
                        val responseCode = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                        if (responseCode.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                            break
                        }

                        val purchaseParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails)
                                .build()
                        billingClient.launchBillingFlow(activity, purchaseParams)
                    }
                }
            }
        }
    }


    /**
     * Scans the list for a remove_ads entry in the PURCHASED state. An acknowledged entry with a
     * valid signature sets 1 and returns at once. An unacknowledged entry is acknowledged first,
     * and its signature is checked only inside that callback. A null list, a list with no such
     * entry, and entries that fail the check all reach the final line.
     */
    private fun handlePurchases(purchases: List<Purchase>?) {
        if (purchases != null) {
            for (purchase in purchases) {
                if ("remove_ads" == purchase.sku && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged) {
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()

                        // The callback runs asynchronously, after handlePurchases has returned, so
                        // a verified purchase here sets responseCode to 1 only later.
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                val base64Key = LicenseVerifier.publicKeyString
                                val signedData = purchase.originalJson
                                val signature = purchase.signature
                                if (LicenseVerifier.verifyPurchase(base64Key, signedData, signature)) {
                                    responseCode = 1
                                }
                            }
                        }
                    } else {
                        val base64Key = LicenseVerifier.publicKeyString
                        val signedData = purchase.originalJson
                        val signature = purchase.signature
                        if (LicenseVerifier.verifyPurchase(base64Key, signedData, signature)) {
                            responseCode = 1
                            return
                        }
                    }
                }
            }
        }
        // Reached for a null list, a list with no verified acknowledged remove_ads purchase, or an
        // entry that is still waiting for its acknowledge callback.
        responseCode = 2
    }

    companion object {
        //Singleton
        @Volatile
        private var instance: BillingController? = null

        /**
         * The lock-free read of the volatile field returns quickly once an instance exists. The
         * second check inside synchronized stops two threads from each building a client. The
         * first caller's application is the one used; later arguments are ignored.
         */
        fun getInstance(application: Application): BillingController {
            return instance ?: synchronized(this) {
                instance ?: GoogleBillingController(application).also { instance = it }
            }
        }
    }
}
