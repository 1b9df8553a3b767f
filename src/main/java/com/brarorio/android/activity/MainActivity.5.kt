package com.brarorio.android.activity

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity

import app.billing.BillingManager
import app.billing.WebViewListener
import databinding.ActivityMainBinding
import app.support.logging.SupportUtils
import util.CallUtils

import com.belnerex.sdk.greenp.v3.GreenpReward
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.brarorio.android.components.CommonWebView
import com.singular.sdk.Singular
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener

import retrofit2.Call
import retrofit2.Response

/**
 * Hosts the main WebView and a separate contents WebView behind a bottom tab bar, and receives
 * billing, Tapjoy and Greenp callbacks.
 */
class MainActivity : AppCompatActivity(), WebViewListener, TJPlacementListener, GreenpReward.OnGreenpRewardListener {

    lateinit var webView: CommonWebView
    private lateinit var contentsWebView: CommonWebView

    private lateinit var binding: ActivityMainBinding
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    private lateinit var billingModule: BillingManager
    /**
     * Each token is removed once its receipt verification response arrives, whatever the purchase
     * state.
     */
    private val purchaseTokens = HashSet<String>()

    private lateinit var admobNativeBannerView: TemplateView


    private lateinit var loading: LoadingDialog

    private var placement: TJPlacement? = null
    private var tapjoyState: TapjoyState = TapjoyState.UNAVAILABLE

    private var progressBar: ProgressBar? = null

    /**
     * Only REQUEST_SUCCESS and CONTENT_READY let requestTapjoyContent show content; every other
     * state requests it again.
     */
    enum class TapjoyState {
        REQUEST_SUCCESS,
        REQUEST_FAILURE,
        CONTENT_READY,
        CONTENT_SHOW,
        CONTENT_DISMISS,
        PURCHASE_REQUEST,
        REWARD_REQUEST,
        CLICK,
        UNAVAILABLE
    }

    // Handles the receipt verification response: consumes one-time purchases and notifies the web page
    private fun onVerifyReceiptResponse(
        purchase: Purchase,
        token: String,
        details: ProductDetails?,
        call: Call<*>,
        response: Response<*>
    ) {
        SupportUtils.logDebug("verifyReceipt purchase : $purchase call : $call response : $response")

        // Removed before the state check, so a token leaves the set even when the purchase is not
        // PURCHASED.
        purchaseTokens.remove(token)

        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // Only non-renewing purchases are consumed, so subscriptions stay owned while one-time
            // products can be bought again.
            if (!purchase.isAutoRenewing) {
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                BillingManager.client.consumeAsync(consumeParams) { result, _ ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        refreshHeart()

                        // WebView calls must run on the main thread, and this callback's thread is
                        // not fixed here.
                        runOnUiThread {
                            val purchaseState = purchase.purchaseState
                            val responseCode = result.responseCode
                            // With PURCHASED (1) and OK (0) this yields {'msg': '1', 'code': 0,
                            // 'error': '', 'error1': '', 'productId': '<id>' }.
                            val resultJson = "{'msg': '$purchaseState', 'code': $responseCode" +
                                    ", 'error': '', 'error1': '', 'productId': '${details!!.productId}' }"

                            SupportUtils.logDebug("onFailure $resultJson")

                            webView.evaluateJavascript(
                                "chargeNew.purchaseFailResult({ \"result\": $resultJson})",
                                ValueCallback {
                                })
                        }

                        val products = purchase.products
                        // Only the first product of the purchase is reported to Singular.
                        if (products.size > 0) {
                            val productId = purchase.products[0]
                            val queryParams = QueryProductDetailsParams.newBuilder()
                                .setProductList(
                                    listOf(
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductType(BillingClient.ProductType.INAPP)
                                            .setProductId(productId)
                                            .build()
                                    )
                                )
                                .build()

                            BillingManager.client.queryProductDetailsAsync(queryParams) { _, productDetailsList ->
                                val offerDetails = productDetailsList.firstOrNull()?.oneTimePurchaseOfferDetails
                                if (offerDetails != null) {
                                    Singular.customRevenue(
                                        "PURCHASE",
                                        offerDetails.priceCurrencyCode,
                                        offerDetails.priceAmountMicros.toDouble() / 1000000,
                                        purchase
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Runs for every PURCHASED result without waiting for consumeAsync, so subscriptions
            // also clear the dialog here.
            loading.dismiss()

            runOnUiThread {
                webView.evaluateJavascript(
                    "chargeNew.getRequestReview('${details?.productId}')",
                    ValueCallback {
                    })
            }
        }
    }

    /**
     * With execute false, a ready placement is only checked and not shown; failed or unknown
     * states always trigger a new requestContent.
     */
    private fun requestTapjoyContent(execute: Boolean) {

        SupportUtils.logDebug("requestTapjoyContent $tapjoyState")

        when (tapjoyState) {
            TapjoyState.REQUEST_SUCCESS -> {
                SupportUtils.logDebug("TapjoyState.REQUEST_SUCCESS")

                checkOfferWall()

                if (execute) {
                    placement?.showContent()
                }
            }

            TapjoyState.REQUEST_FAILURE -> {
                SupportUtils.logDebug("TapjoyState.REQUEST_FAILURE")

                checkOfferWall()

                placement?.requestContent()
            }

            TapjoyState.CONTENT_READY -> {
                SupportUtils.logDebug("TapjoyState.CONTENT_READY")

                checkOfferWall()

                if (execute) placement?.showContent()
            }

            else -> {
                SupportUtils.logDebug("TapjoyState ${tapjoyState}")

                checkOfferWall()

                placement?.requestContent()
            }
        }

    }

    private fun openAdmobInspector() {
        requestInAppReview(1)

        runOnUiThread {
        }
    }


    private fun setBottomTab() {
        val voteButton = binding.voteButton
        val fundingButton = binding.fundingButton
        val contentsButton = binding.contentsButton
        val storeButton = binding.storeButton
        val myButton = binding.myButton


        // selectTabIcon passes indices that match this order: 0 my, 1 funding, 2 vote, 3 store.
        var tabButtons = arrayOf(
            myButton, fundingButton, voteButton, storeButton, contentsButton
        )

        myButton.isSelected = true

        voteButton.setOnClickListener { view ->
            CallUtils.clearTabSelection(tabButtons, voteButton)
            view.isSelected = true

            voteButton.setTypeface(null, Typeface.BOLD)


            navigate("/main/vote")

        }

        fundingButton.setOnClickListener { view ->
            CallUtils.clearTabSelection(tabButtons, fundingButton)
            view.isSelected = true
            fundingButton.setTypeface(null, Typeface.BOLD)


            navigate("/main/funding")
        }

        contentsButton.setOnClickListener { view ->
            CallUtils.clearTabSelection(tabButtons, contentsButton)

            view.isSelected = true
            contentsButton.setTypeface(null, Typeface.BOLD)

            // The contents tab swaps to the second WebView instead of navigating the main one, and
            // hides the native banner.
            webView.visibility = View.GONE
            contentsWebView.visibility = View.VISIBLE


            SupportUtils.logDebug("contentsWebView.url ${contentsWebView.url}")
            shopButtonAction(null)

            if (admobNativeBannerView.visibility == View.VISIBLE) {
                admobNativeBannerView.visibility = View.GONE
            }
        }

        storeButton.setOnClickListener { view ->
            CallUtils.clearTabSelection(tabButtons, storeButton)

            view.isSelected = true
            storeButton.setTypeface(null, Typeface.BOLD)


            navigate(
                "/main/chargeNew"

            )
        }

        myButton.setOnClickListener { view ->
            CallUtils.clearTabSelection(tabButtons, myButton)

            view.isSelected = true
            myButton.setTypeface(null, Typeface.BOLD)

            navigate(
                "/main/mypage"
            )

        }
    }

    private fun selectTabIcon(urlString: String?) {

        SupportUtils.logDebug("selectTabIcon $urlString")

        // While the contents view is showing, URL changes in the main WebView leave the tab
        // selection alone.
        if (contentsViewVisibility()) {
            return
        }

        if (urlString != null && urlString.contains("/mypage")) {
            setSelectTab(0)
            return
        }

        if (urlString != null && urlString.contains("/settings")) {
            setSelectTab(0)
            return
        }

        // The first match wins, so "/chargeNew" selects the store tab here. Null or unmatched URLs
        // fall through to tab 0.
        if (urlString != null && urlString.contains("/charge")) {
            setSelectTab(3)
            return
        }

        if (urlString != null && urlString.contains("/vote")) {
            setSelectTab(2)
            return
        }

        if (urlString != null && urlString.contains("/chart")) {
            setSelectTab(2)
            return
        }

        if (urlString != null && urlString.contains("/dona")) {
            setSelectTab(2)
            return
        }

        if (urlString != null && urlString.contains("/funding")) {
            setSelectTab(1)
            return
        }

        setSelectTab(0)

    }



    private fun progressStart() {
        progressBar?.visibility = View.VISIBLE
    }

    internal fun progressStop() {
        progressBar?.visibility = View.GONE
    }

    private fun sendADID() {

        var adid = CallUtils.getAdid(this)

        SupportUtils.logDebug("sendADID $adid")

        webView.evaluateJavascript("common.saveADID(\"$adid\")", ValueCallback {
        })
    }

    private fun saveADID() {

        var adid = CallUtils.getAdid(this)

        SupportUtils.logDebug("saveADID $adid")

        webView.evaluateJavascript("common.saveADID('${adid}')", ValueCallback {
        })
    }

    private fun refreshHeart() {
        // Posting to the main looper lets callers on any thread use this. The 500 ms delay runs
        // the refresh after the consume result.
        Handler(Looper.getMainLooper()).postDelayed({
            webView.evaluateJavascript(
                "charge.refreshHeart()",
                ValueCallback {
                })
        }, 500)

    }

    /**
     * time is in seconds. Int times Long gives a Long, so 1 becomes 1000 ms and large values do
     * not overflow Int.
     */
    private fun requestInAppReview(time: Int) {
        SupportUtils.logDebug("onRequestReview ${time}")

        Handler(Looper.getMainLooper()).postDelayed({
            val reviewManager = ReviewManagerFactory.create(applicationContext ?: this)

            val reviewRequest = reviewManager.requestReviewFlow()

            reviewRequest.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    // launchReviewFlow needs the Activity, not the application context. Its
                    // completion does not say whether a review was left, so "review_complete" only
                    // means the flow ended.
                    val flow = reviewManager.launchReviewFlow(this, reviewInfo)
                    flow.addOnCompleteListener { _ ->

                        SupportUtils.logDebug("complete")
                        firebaseAnalytics.logEvent("review_complete", null)
                    }
                } else {

                    SupportUtils.logDebug("incomplete")
                    firebaseAnalytics.logEvent("review_incomplete", null)
                }
            }
        }, time * 1000.toLong())

    }

}
