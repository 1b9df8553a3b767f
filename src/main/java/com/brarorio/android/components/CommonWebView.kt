/*
 * Extends WebView to host the app's pages. The constructor turns on cookies (including third-party
 * cookies), JavaScript, DOM and database storage, and multiple windows. It also tags the user
 * agent and installs a WebAppBridge under the name "Android". Each bridge callback slot gets an
 * invoker object built from this view and an integer, and the view carries nullable on* properties
 * for page and bridge events that a host can assign. CommonWebViewClient and
 * OfferwallWebChromeClient both receive the view. navigateTo calls a page-side navigation
 * function, startUrl is loaded lazily during measure, and clearWebData wipes the caches.
 */
package com.brarorio.android.components

import android.content.Context
import android.net.Uri
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import ads.ui.CommonWebViewClient
import ads.ui.JsBridgeInvoker
import ads.ui.JsEventInvoker
import ads.ui.JsFunctionInvoker
import ads.ui.JsStorageInvoker
import ads.ui.VoidCallback
import ads.ui.WebAppBridge
import app.offerwall.listeners.OfferwallWebChromeClient
import app.offerwall.util.CommonUtils
import app.support.logging.SupportUtils
import callback.CreateWindowCallback
import callback.NoArgCallback
import callback.StringCallback
import callback.TripleCallback
import callback.UnaryCallback
import rewardedads.JsResultCallback
import org.json.JSONObject

class CommonWebView : WebView {

    // 이벤트 리스너들
    var onPageStarted: StringCallback<WebView?, String?, Boolean>? = null
    /**
     * None of these properties is read inside this class; each stays null until something assigns
     * it.
     */
    var onPageFinished: StringCallback<WebView?, String?, Unit>? = null
    var onShouldOverrideUrlLoading: StringCallback<WebView?, WebResourceRequest?, Boolean>? = null
    var onCreateWindow: CreateWindowCallback<WebView, Boolean, Boolean, Message, Boolean>? = null
    var onCustomScheme: UnaryCallback<String>? = null
    var onFilePathCallback: UnaryCallback<ValueCallback<Array<Uri>?>?>? = null

    // JavaScript Interface 이벤트들
    var onLocation: UnaryCallback<String>? = null
    var onVideoAdCheck: NoArgCallback? = null
    var onVideoReward: TripleCallback<String, Boolean, Long>? = null
    var onVideoEnd: NoArgCallback? = null
    var onVideoClose: NoArgCallback? = null
    var onPointclickAdLoad: StringCallback<String, String, Unit>? = null
    var onRewardLoad: StringCallback<Boolean, Boolean, Unit>? = null
    var onCheckPurchase: UnaryCallback<String>? = null
    var onSetLanguage: UnaryCallback<String>? = null
    var onGetSharedPreference: UnaryCallback<String>? = null
    var onSaveSharedPreference: StringCallback<String, String, Unit>? = null
    var onLogCat: UnaryCallback<String>? = null
    var onShowAdInspector: NoArgCallback? = null
    var onVoteAfter: UnaryCallback<String>? = null
    var onScheduledNotificationUrl: CreateWindowCallback<String, String, String, Long, Unit>? = null
    var onShareUrl: TripleCallback<String, String, String>? = null
    var onShowTapjoyOfferwall: NoArgCallback? = null
    var onShowVellezoOfferwall: NoArgCallback? = null
    var onShowTNKOfferwall: NoArgCallback? = null
    var onShowBelnerexOfferwall: NoArgCallback? = null
    var onShowInAppPurchase: TripleCallback<String, String?, String?>? = null
    var onShowPointclickMission: UnaryCallback<String>? = null
    var onRequestRewardAds: CreateWindowCallback<String, String, String?, String?, Unit>? = null
    var onGetADID: NoArgCallback? = null
    var onGetDeviceInfo: NoArgCallback? = null
    var onRequestReview: UnaryCallback<Int>? = null
    var onShowOpenNews: StringCallback<String, String, Unit>? = null
    var onOpenShopPage: UnaryCallback<String>? = null

    /**
     * Not read inside this class.
     */
    var imageCacheEnable = false

    /**
     * Loaded by onMeasure only while the view has no URL, so assigning it before the first layout
     * pass is enough to start loading it.
     */
    var startUrl: String? = null

    /**
     * Only the attribute-set constructor is declared, which is the one XML inflation calls.
     * defStyleAttr is fixed at 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {

        requestFocus(View.FOCUS_DOWN)
        isFocusable = true
        isFocusableInTouchMode = true

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookie acceptance is set per WebView, so this call covers this instance
        // only.
        cookieManager.setAcceptThirdPartyCookies(this, true)

        settings.apply {
            // Compatibility mode lets the WebView decide which insecure subresources to load on
            // HTTPS pages, instead of blocking all of them or allowing all of them.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            javaScriptEnabled = true
            useWideViewPort = true
            domStorageEnabled = true
            databaseEnabled = true
            // With multiple windows on, new-window requests go to the chrome client's
            // onCreateWindow instead of replacing this page.
            setSupportMultipleWindows(true)

            // 자동 재생 제어 - 사용자 제스처 필요
            mediaPlaybackRequiresUserGesture = true

            // User Agent에 앱 정보 추가
            userAgentString = "$userAgentString SAMPLEAPP/AOS"
        }

        // Pages see the bridge as window.Android. Only its @JavascriptInterface methods are
        // callable from script, and they run on a WebView background thread rather than the main
        // thread.
        addJavascriptInterface(
            WebAppBridge(this).apply {
                // The numbers are indices within each invoker class, not across classes.
                // JsBridgeInvoker uses 0 to 8, VoidCallback uses 0 to 9, JsStorageInvoker uses 0
                // to 3, JsFunctionInvoker uses 0 to 2, and JsEventInvoker uses 0 and 1, each index
                // once.
                logCatCallback = JsBridgeInvoker(this@CommonWebView, 5)
                locationCallback = JsBridgeInvoker(this@CommonWebView, 1)
                videoAdCheckCallback = VoidCallback(this@CommonWebView, 2)
                videoRewardCallback = JsFunctionInvoker(this@CommonWebView, 0)
                videoEndCallback = VoidCallback(this@CommonWebView, 3)
                videoCloseCallback = VoidCallback(this@CommonWebView, 4)
                showPointclickMissionCallback = JsBridgeInvoker(this@CommonWebView, 7)
                pointclickAdLoadCallback = JsStorageInvoker(this@CommonWebView, 1)
                showOpenNewsCallback = JsStorageInvoker(this@CommonWebView, 2)
                showInAppPurchaseCallback = JsFunctionInvoker(this@CommonWebView, 1)
                openAdmobInspectorCallback = VoidCallback(this@CommonWebView, 5)
                rewardAdsLoadCallback = JsStorageInvoker(this@CommonWebView, 3)
                voteAfterAdCallback = JsBridgeInvoker(this@CommonWebView, 8)
                showTapjoyOfferwallCallback = VoidCallback(this@CommonWebView, 6)
                showVellezoOfferwallCallback = VoidCallback(this@CommonWebView, 7)
                showTNKOfferwallCallback = VoidCallback(this@CommonWebView, 8)
                showBelnerexOfferwallCallback = VoidCallback(this@CommonWebView, 9)
                shareUrlCallback = JsFunctionInvoker(this@CommonWebView, 2)
                scheduledNotificationUrlCallback = JsEventInvoker(this@CommonWebView, 0)
                setLanguageCallback = JsBridgeInvoker(this@CommonWebView, 0)
                getADIDCallback = VoidCallback(this@CommonWebView, 0)
                saveSharedPreferenceCallback = JsStorageInvoker(this@CommonWebView, 0)
                getSharedPreferenceCallback = JsBridgeInvoker(this@CommonWebView, 2)
                requestAdsCallback = JsEventInvoker(this@CommonWebView, 1)
                checkPurchaseCallback = JsBridgeInvoker(this@CommonWebView, 3)
                getDeviceAppInfoCallback = VoidCallback(this@CommonWebView, 1)
                requestReviewCallback = JsBridgeInvoker(this@CommonWebView, 4)
                openShopPageCallback = JsBridgeInvoker(this@CommonWebView, 6)
            },
            "Android"
        )

        // Both clients are given this view, and the chrome client also gets 2.
        webViewClient = CommonWebViewClient(this, context)
        webChromeClient = OfferwallWebChromeClient(this, 2)
    }

    /**
     * clearCache(true) also removes the disk cache files, and clearHistory affects this view only.
     */
    fun clearWebData() {
        clearCache(true)
        clearHistory()

        // 이미지 캐시 데이터 삭제
        val imageCacheDir = CommonUtils.getImageCacheDir(context)
        if (imageCacheDir.exists()) {
            // Only direct children are deleted, and the delete results are ignored, so a non-empty
            // subdirectory remains. listFiles returns null when the path cannot be listed, and
            // then nothing is deleted.
            imageCacheDir.listFiles()?.forEach { file ->
                file.delete()
            }
        }
    }

    /**
     * Worked example: the URL a"b becomes the script common.navigate("a\"b"). JSONObject.quote
     * wraps the value in double quotes and escapes quotes and backslashes, so the URL cannot end
     * the string literal early.
     */
    fun navigateTo(url: String) {
        // URL은 JS 문자열 리터럴로 이스케이프해서 전달
        evaluateJavascript( "common.navigate" + "(" + JSONObject.quote(url) + ")", JsResultCallback(1))
    }

    /**
     * Every script, including the ones from navigateTo, is logged before it runs.
     */
    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        SupportUtils.logDebug("script: [${script}]")
        super.evaluateJavascript(script, resultCallback)
    }

    /**
     * Only this one-argument loadUrl is logged; the overload that takes headers is not overridden.
     */
    override fun loadUrl(url: String) {
        SupportUtils.logDebug(url)
        super.loadUrl(url)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // url is null until the WebView reports a page. Measure can run many times, so this check
        // stops startUrl from loading again once a URL has been reported.
        if (url == null) {
            startUrl?.let { loadUrl(it) }
        }
    }
}
