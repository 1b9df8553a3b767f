package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails

/** Told how a purchase the page started ended; product is null for purchases found on resume. */
interface WebViewListener {
    fun onSuccess(purchase: Purchase, product: ProductDetails?)

    fun onFailure(result: BillingResult, product: ProductDetails?)
}
