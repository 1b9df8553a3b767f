/*
 * Sends one purchase back to the web page by evaluating chargeNew.getPurchaseHistoryResult with
 * the product id and purchase token as single-quoted strings; whatever the script returns is
 * discarded.
 */
package com.brarorio.android.activity

import com.android.billingclient.api.Purchase

class PurchaseHistoryReporter(private val activity: MainActivity, private val productId: String, private val purchase: Purchase) {
    fun report() {
        val js = "chargeNew.getPurchaseHistoryResult('$productId', '${purchase.purchaseToken}')"
        activity.webView.evaluateJavascript(js) { ignoreResult(it) }
    }

    private fun ignoreResult(result: String) {
        // Ignore
    }
}
