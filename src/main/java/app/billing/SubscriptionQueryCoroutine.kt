/*
 * Turns the billing client's callback-based subscription query into a suspend block, so a
 * coroutine can wait for the owned subscription that matches a product id.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/** The query for the owned subscription with the product id; it yields null when none is owned. */
fun SubscriptionQueryCoroutine(
    client: BillingClient,
    productId: String
): suspend CoroutineScope.() -> Purchase? = {
    suspendCancellableCoroutine { continuation ->
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        // The callback resumes the suspended caller. Cancelling the coroutine does not withdraw a
        // query already sent.
        client.queryPurchasesAsync(params) { result, purchases ->
            continuation.resume(
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Takes the first purchase whose product list contains the id. Its purchase or
                    // acknowledgement state is not checked.
                    purchases.firstOrNull { productId in it.products }
                } else {
                    // A failed query reads the same as owning no matching subscription.
                    null
                }
            )
        }
    }
}
