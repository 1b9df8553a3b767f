/*
 * Checks one product for a subscription purchase. The query runs on the IO dispatcher through
 * SubscriptionQueryCoroutine using the shared BillingManager client, and a found purchase is
 * reported to the web page by PurchaseHistoryReporter. A null result reports nothing, and any
 * exception is logged with only the product id.
 */
package com.brarorio.android.activity

import app.billing.BillingManager
import app.billing.SubscriptionQueryCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.logging.SupportUtils

class PurchaseCheck(
    private val activity: MainActivity,
    private val productId: String
) {
    suspend fun check() {
        try {
            val billingClient = BillingManager.client
            val purchase = withContext(Dispatchers.IO, SubscriptionQueryCoroutine(billingClient, productId))

            if (purchase != null) {
                // The report calls WebView.evaluateJavascript, which must run on the UI thread,
                // hence the switch to Main.
                withContext(Dispatchers.Main) {
                    val historyReporter = PurchaseHistoryReporter(
                        activity,
                        productId,
                        purchase
                    )
                    historyReporter.report()
                }
            }
        } catch (e: Exception) {
            SupportUtils.logDebug("PurchaseCheck Error checking purchase for $productId")
        }
    }
}
