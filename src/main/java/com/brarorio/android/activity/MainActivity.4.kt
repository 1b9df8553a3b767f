package com.brarorio.android.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.BaseBundle
import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads2.ApiConfig
import app.billing.BillingManager
import app.billing.ProductDetailsCallback
import app.billing.WebViewListener
import app.support.logging.SupportUtils
import com.belnerex.sdk.greenp.v3.GreenpReward
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.brarorio.android.common.MainApplication
import com.brarorio.android.components.CommonWebView
import com.brarorio.android.dto.NewsItem
import com.singular.sdk.Singular
import com.tapjoy.TJPlacementListener
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.launch
import org.json.JSONObject
import rewardedads.AdCallbackImpl
import rewardedads.AdResponse
import rewardedads.RewardType2
import rewardedads.RewardedAdController
import retrofit2.Call
import retrofit2.HttpException
import settings.AdSettingsProvider

class MainActivity : AppCompatActivity(), WebViewListener, TJPlacementListener,
    GreenpReward.OnGreenpRewardListener {

    internal lateinit var webView: CommonWebView
    private val purchaseTokens = HashSet<String>()

    private lateinit var billingModule: BillingManager
    private var userIdx: Long = 0L
    private var fileCallback: ValueCallback<Array<Uri>?>? = null
    private lateinit var fileChooserActivityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var newsActivityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var videoRewardAdManager: AdCallbackImpl
    private lateinit var loading: LoadingDialog

    private fun onFileChooserResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            if (fileCallback != null)
                fileCallback!!.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
        } else {
            if (null != fileCallback) {
                fileCallback!!.onReceiveValue(null)
            }
        }
        // The callback is cleared after every result so it is answered exactly once and a later
        // chooser starts fresh. A cancelled pick still sends null so the page's file request
        // finishes.
        fileCallback = null
    }

    private fun onNewsResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            refreshHeart()
            // A missing news extra yields null, so the event's "type" becomes null. A missing
            // reward count defaults to 0, but a result with no data intent throws.
            val newsDataSerializable = result.data?.getSerializableExtra("com.brarorio.android.extra.EXTRA_NEWS_DATA_SERIALIZABLE") as NewsItem?
            val newsRewardHeart = result.data!!.getLongExtra("com.brarorio.android.extra.EXTRA_NEWS_REWARD_HEART", 0L)

            val eventRewardNewsEarnPoint = JSONObject()
            eventRewardNewsEarnPoint.put("type", newsDataSerializable?.partner?.name)
            eventRewardNewsEarnPoint.put("heart_type", "day")
            eventRewardNewsEarnPoint.put("qty", newsRewardHeart)
            Singular.eventJSON("REWARD_NEWS_EARN_POINT", eventRewardNewsEarnPoint)
        }
    }

    private val openFileChooser: (ValueCallback<Array<Uri>?>?) -> Unit = { filePathCallback: ValueCallback<Array<Uri>?>? ->
        fileCallback = filePathCallback
        Intent(Intent.ACTION_GET_CONTENT).also {
            it.addCategory(Intent.CATEGORY_OPENABLE)
            // Only openable image content is offered to the picker.
            it.setType("image/*")
            fileChooserActivityResultLauncher.launch(it)
        }
    }

    private val openNewsActivity: (String, String) -> Unit = { newsJson, config ->
        Intent(this, NewsActivity::class.java).also {
            it.putExtra("com.brarorio.android.extra.NEWS_DATA", newsJson)
            it.putExtra("com.brarorio.android.extra.NEWS_CONFIG", config)
            newsActivityResultLauncher.launch(it)
        }
    }

    private val startPurchase: (String, String?, String?) -> Unit = { productId, type: String?, applicationUsername: String? ->
        if (userIdx == 0L) {
            showReloginMessage()
        } else {
            // The purchase path requires applicationUsername. A null value throws here instead of
            // reaching billing.
            val subscription: String = applicationUsername!!
            // Only an exact, case-sensitive "subs" selects a subscription. Any other value,
            // including null, is bought as an in-app product.
            val productType: String = if (!type.equals("subs", false)) {
                BillingClient.ProductType.INAPP
            } else {
                BillingClient.ProductType.SUBS
            }
            val productIds: Array<String> = arrayOf(productId)
            SupportUtils.logDebug("fun purchase type " + productType + " userIdx " + userIdx + " product " + productIds.joinToString(", ") + " subs " + subscription)
            val productDetailsCallback = ProductDetailsCallback(billingModule, userIdx, productType, subscription)
            SupportUtils.logDebug("queryOneTimePurchaseOfferDetails " + productType + " " + productIds.contentToString())
            val productList = ArrayList<QueryProductDetailsParams.Product>(productIds.size)
            for (product in productIds) {
                SupportUtils.logDebug(product)
                val product3 = QueryProductDetailsParams.Product.newBuilder().setProductType(productType).setProductId(product).build()
                productList.add(product3)
            }
            // productIds always holds exactly one id, so index 0 is always present.
            SupportUtils.logDebug("productList " + productList[0])
            val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
            val client: BillingClient = BillingManager.client
            // The details query is asynchronous. The purchase continues in billingModule once the
            // details arrive, not here.
            client.queryProductDetailsAsync(params) { billingResult, productDetails ->
                billingModule.onProductDetailsResponse(billingResult, productDetails, productDetailsCallback)
            }
        }
    }

    private fun onAdInspector() {
        SupportUtils.logDebug("onShowAdInspector")
        openAdmobInspector()
    }

    private fun onShowTJ() {
        showTapjoyOfferwall()
    }

    private fun onShowVellezo() {
        showVellezoOfferwall()
    }

    private fun onShowTnk() {
        showTNKOfferwall()
    }

    private fun onShowADFUS() {
        showBelnerexOfferwall()
    }

    private fun onShare(title: kotlin.String, subject: kotlin.String, url: kotlin.String) {
        shareURL(title, subject, url)
    }
    private fun onLocalNotification(
        title: kotlin.String,
        subject: kotlin.String,
        tag: kotlin.String,
        time: kotlin.Long
    ) {
        this.setLocalNotification(title, subject, tag, time)
    }
    private fun onLangChange(lang: kotlin.String) {
        AdSettingsProvider.setNewLocale(lang, this, applicationContext)
        // recreate() rebuilds the activity so the new locale takes effect on its resources.
        recreate()
    }

    private fun onGetADID() {
        SupportUtils.logDebug("mainactivity onGetADID")
        this.sendADID()
    }
    private fun onRenderEnd(pre: kotlin.Boolean, next: kotlin.Boolean) {
    }
    private fun onSaveSharedPreference(key: kotlin.String, value: kotlin.String) {
        SupportUtils.logDebug("onSaveSharedPreference $key $value")
        // This name must match the one read in onGetSharedPreference, or saved values are never
        // found.
        MainApplication.Companion.instance.getSharedPreferences("MY1PICK_SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE)
            .edit()
            .putString(key, value)
            .apply()
    }
    private fun onGetSharedPreference(key: kotlin.String) {
        val preferences = MainApplication.Companion.instance.getSharedPreferences("MY1PICK_SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE)
        val value: kotlin.String? = preferences.getString(key, null as kotlin.String?)
        SupportUtils.logDebug("onGetSharedPreference $key $value")
        if (value != null) {
            // A zero delay still posts to the main looper, so the JavaScript call runs on the UI
            // thread after the current work. WebView script calls belong on that thread.
            Handler(Looper.getMainLooper()).postDelayed(
                object : Runnable {
                    override fun run() {
                        // Key and value are passed as quoted JS string literals
                        webView.evaluateJavascript("common.getSharedPreference(" + JSONObject.quote(key) + "," + JSONObject.quote(value) + ")", {})
                    }
                }
            , 0)
        }
    }

    private fun onRequestRewardAds(type: String, state: String, arg: String?, key: String?) {
        SupportUtils.logDebug("onRequestRewardAds $type, $state, $arg, $key")
        // Any unrecognised type falls back to ONEPICK_HEART, so the request never fails on an
        // unknown name.
        val adType: RewardType2 = when (type) {
            "GOLD_HEART" -> RewardType2.GOLD_HEART
            "GOLD_HEART_LEVELPLAY" -> RewardType2.GOLD_HEART_LEVELPLAY
            "ONEPICK_HEART" -> RewardType2.ONEPICK_HEART
            else -> RewardType2.ONEPICK_HEART
        }
        val load: AdResponse = AdResponse.RESPONSE_LOAD_FAILED
        SupportUtils.logDebug("onRequestRewardAds " + adType.toString() + " " + (state == "LOAD") + " " + (state == "SHOW"))
        // Only "LOAD" and "SHOW" do anything. Any other state is ignored.
        if (state == "LOAD") {
            videoRewardAdManager.let {
                it.loadRequested = true
                it.activity.showBottomNavigation(true)
                val rewardAd: RewardedAdController? = it.findControllerByRewardType(adType)
                // If no controller matches the reward type, no ad is loaded and nothing is
                // reported.
                rewardAd?.loadAd()
            }
        } else if (state == "SHOW") {
            videoRewardAdManager.let {
                // SHOW requires a key. A null key throws before the ad is shown.
                val rewardKey: String = key!!
                it.activity.runOnUiThread { it.showAd(adType, rewardKey) }
            }
        }
    }

    private fun onPurchase(productId: kotlin.String) {
        lifecycleScope.launch {
            checkPurchase(productId)
        }
    }

    private fun onConnect() {
        val info: BaseBundle = deviceInfo()
        val obj = JSONObject()
        // Every bundle key is copied into the JSON object with its value unchanged.
        val iterator: Iterator<kotlin.String?> = info.keySet().iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            obj.put(key, info.get(key))
        }
        val deviceInfo: kotlin.String = obj.toString()
        URLEncoder.encode(deviceInfo, StandardCharsets.UTF_8.toString())
        runOnUiThread {
            // The device info is passed as a quoted JS string literal
            webView.evaluateJavascript("common.getDeviceInfo(" + JSONObject.quote(deviceInfo) + ")", {})
        }
    }

    private fun onRequestInAppReview(time: kotlin.Int) {
        requestInAppReview(time)
    }
    private fun onShop(url: kotlin.String) {
        this.runOnUiThread(
            Runnable {
                // The path is joined to the shop base with one "/". For example, "item/7" gives
                // "<shop url>/item/7".
                this.shopButtonAction(ApiConfig.SHOP.url + "/" + url)
            }
        )
    }

    // Reports a failed purchase to the web page
    private fun sendPurchaseFailResult(error: Pair<String, String>, result: BillingResult, details: ProductDetails?) {
        // The same message is sent under both 'msg' and 'error1'. The productId is the text "null"
        // when details are absent.
        val message = error.second
        val failResult = "{'msg': '" + message + "', 'code': " + result.responseCode + ", 'error': '" + error.first +
            "', 'error1': '" + message + "', 'productId': '" + details?.productId + "' }"
        SupportUtils.logDebug("onFailure $failResult")
        webView.evaluateJavascript("chargeNew.purchaseFailResult({ \"result\": " + failResult + "})", {})
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onFailure(token: kotlin.String, call: Call<*>, t: Throwable) {
        // The token is removed first so the same purchase can be tried again after this failure.
        purchaseTokens.remove(token)
        SupportUtils.logWarningWithCaller(t)
        if (t is HttpException) {
            val exception: HttpException = t
            // A 402 response also shows a toast. Every failure then closes the loading dialog and
            // reloads the page.
            if (exception.code() == 402) {
                this.runOnUiThread { Toast.makeText(this, 2131951789, Toast.LENGTH_SHORT).show() }
            }
        }
        this.loading.dismiss()
        this.runOnUiThread { webView.evaluateJavascript("location.reload()", {}) }
    }

    private fun showLoading() {
        loading.show()
    }
}
