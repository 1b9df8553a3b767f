package app.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import app.support.logging.SupportUtils

/**
 * Connects the store's billing client, starts the purchase flow of a product the page asked for,
 * and hands every purchase (or failure) to the listener.
 */
class BillingManager(
    private val activity: Activity,
    private val listener: WebViewListener
) : PurchasesUpdatedListener {

    /** The product whose purchase flow is open, given to the listener with its result. */
    private var purchasingProduct: ProductDetails? = null

    init {
        client = BillingClient.newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                SupportUtils.logDebug("billing setup ${billingResult.responseCode}")
                queryPurchases()
            }

            override fun onBillingServiceDisconnected() {
                SupportUtils.logDebug("billing disconnected")
            }
        })
    }

    /** Hands on purchases that were paid but not yet acknowledged, for the server to credit. */
    fun queryPurchases() {
        if (!client.isReady) return
        for (type in arrayOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
            val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
            client.queryPurchasesAsync(params) { result, purchases ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }
                        .forEach { purchase ->
                            // The listener reports the product with the result, so it is looked up first.
                            val product = QueryProductDetailsParams.Product.newBuilder()
                                .setProductType(type).setProductId(purchase.products[0]).build()
                            val query = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
                            client.queryProductDetailsAsync(query) { _, details -> listener.onSuccess(purchase, details.firstOrNull()) }
                        }
                }
            }
        }
    }

    fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetails: List<ProductDetails>,
        callback: ProductDetailsCallback
    ) {
        val product = productDetails.firstOrNull()
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            listener.onFailure(billingResult, product)
            return
        }
        if (product == null) {
            // The store knows no such product: reported as unavailable, not with the query's OK.
            listener.onFailure(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                .setDebugMessage("unknown product").build(), null)
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
        // A subscription is bought through its first offer.
        product.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams.build()))
            .setObfuscatedAccountId(callback.userIdx.toString())
            .setObfuscatedProfileId(callback.subscription)
            .build()
        purchasingProduct = product
        activity.runOnUiThread {
            val result = client.launchBillingFlow(activity, flowParams)
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                listener.onFailure(result, product)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val product = purchasingProduct
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchases.forEach { listener.onSuccess(it, product) }
        } else {
            listener.onFailure(billingResult, product)
        }
    }

    companion object {
        lateinit var client: BillingClient
    }
}
