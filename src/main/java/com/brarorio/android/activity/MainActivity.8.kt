package com.brarorio.android.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.belnerex.sdk.greenp.v3.GreenpReward
import com.belnerex.sdk.greenp.v3.OfferwallBuilder
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.ads.nativetemplates.TemplateView
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.ironsource.mediationsdk.IronSource
import com.brarorio.android.R
import com.brarorio.android.components.CommonWebView
import com.brarorio.android.dto.InAppPurchase
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import com.singular.sdk.SingularJSInterface
import com.tapjoy.TJActionRequest
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.Tapjoy
import java.util.regex.Pattern
import kr.co.cyvevia.sdk.offerwall.core.events.PackageReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.billing.BillingManager
import app.billing.WebViewListener
import app.ads2.NotificationPermissionManager
import app.ads2.AppPreferences
import ads.ui.MessageDialog
import ads.ui.ApiClient2
import ads.ui.NativeAdDialog
import rewardedads.AdCallbackImpl
import app.support.logging.SupportUtils
import app.offerwall.util.CommonUtils
import unnamed.InterstitialManager
import network.ApiService
import databinding.ActivityMainBinding
import errors.BillingErrors
import util.CallUtils

class MainActivity : AppCompatActivity(), TJPlacementListener, GreenpReward.OnGreenpRewardListener, WebViewListener {

    private lateinit var binding: ActivityMainBinding
    private var appUpdateChecker: ApiClient2? = null

    lateinit var webView: CommonWebView
    private lateinit var contentsWebView: CommonWebView
    private val api = ApiService.create()

    private var progressBar: ProgressBar? = null
    private var newsActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var packageReceiver: PackageReceiver? = null

    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
    private var videoRewardAdManager: AdCallbackImpl? = null
    /**
     * 0 stands for no logged-in user, matching the checks in onCreate and onSuccess.
     */
    private var userIdx = 0L
    private var pushState: Boolean = false
    private lateinit var billingModule: BillingManager
    private var fileChooserActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var loading: LoadingDialog? = null

    private var closeAdsSetting: Boolean = false
    private lateinit var notificationManager: NotificationPermissionManager
    private var pointclickPlacementUid: String? = null

    private var admobNativeBannerView: TemplateView? = null

    private var voteInterstitialAdService: InterstitialManager? = null
    private var exitInterstitialAdService: InterstitialManager? = null

    private var exitDialog: NativeAdDialog? = null

    private var isShowAd = false
    private var isOpenedOfferwall = false


    enum class TapjoyState {
        REQUEST_SUCCESS, REQUEST_FAILURE, CONTENT_READY, CONTENT_SHOW, CONTENT_DISMISS, PURCHASE_REQUEST, REWARD_REQUEST, CLICK, UNAVAILABLE
    }

    private var tapjoyState: TapjoyState? = null
    private var belneRexOfferWallBuilder: OfferwallBuilder? = null

    /**
     * Purchase tokens already handled by onSuccess. It is held only in memory, so it starts empty
     * with each new activity instance.
     */
    private val purchaseTokens = HashSet<String>()

    /**
     * Billing response codes for which no failure dialog is shown. onFailure still passes them to
     * handlePurchaseFailure.
     */
    private val skipErrorMessageInCodes = listOf(2, 8)

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Singular.init(this, SingularConfig(getString(R.string.singular_api_key), getString(R.string.singular_secret)))

        appUpdateChecker = ApiClient2(this)

        userIdx = AppPreferences.userIdx
        // A userIdx of 0 means no logged-in user, so GreenP is not initialised.
        if (userIdx != 0L) greenPInit()

        closeAdsSetting = AppPreferences.prefs.getBoolean("CLOSE_ADS_SETTING", false)

        pointclickPlacementUid = getString(R.string.pointclick_placement_uid)
        billingModule = BillingManager(this, this)

        admobNativeBannerView = binding.admobNativeBanner

        // OK finishes the activity. The negative button only dismisses the dialog.
        exitDialog = NativeAdDialog(this, OfferState()).apply {
            setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok)) { _, _ ->
                finish()
            }
            setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }
        }

        // The receiver is registered on the application context. onDestroy must unregister it from
        // the same context.
        if (packageReceiver == null) {
            val filter = IntentFilter().apply {
                addAction("android.intent.action.PACKAGE_ADDED")
                addAction("android.intent.action.PACKAGE_REMOVED")
                addDataScheme("package")
            }

            packageReceiver = PackageReceiver()
            applicationContext.registerReceiver(packageReceiver, filter)
        }

        progressBar = binding.progressBar

        webView = binding.webView
        contentsWebView = binding.contentsWebView

        loading = LoadingDialog(this)

        initVellezo()

        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )

        // Only ACTION_VIEW intents with data are routed, and only the URI path is used. onResume
        // checks the same intent again.
        intent.action.let { action ->
            intent.data.let { data ->
                if (Intent.ACTION_VIEW == action) {
                    data?.let { uri ->
                        val url = uri.toString()
                        val urlPath = uri.path.toString()
                        SupportUtils.logDebug("url: $url")
                        SupportUtils.logDebug("urlPath: $urlPath")

                        moveToIntentUrlScheme(urlPath)
                    }
                }
            }
        }

        createAppOpenAdsTimer(1000)



        voteInterstitialAdService = InterstitialManager(
            this,
            getString(R.string.interstitial_vote),
            this,
            true
        ) {

        }

        // The vote interstitial always gets true here, while the exit one follows the stored
        // CLOSE_ADS_SETTING value.
        exitInterstitialAdService = InterstitialManager(
            this,
            getString(R.string.interstitial_exit),
            this,
            closeAdsSetting
        ) {

        }

        notificationManager = NotificationPermissionManager(this, this)

        videoRewardAdManager = AdCallbackImpl(this, webView, firebaseAnalytics)
        binding.contentsWebView.settings.mediaPlaybackRequiresUserGesture = false
        binding.contentsWebView.settings.loadWithOverviewMode = true
        binding.contentsWebView.settings.useWideViewPort = true
        binding.contentsWebView.settings.setSupportMultipleWindows(true)
        binding.contentsWebView.setOnCreateWindow { webView -> CommonUtils.handleCreateWindow(this, webView) }

        binding.contentsWebView.setOnShouldOverrideUrlLoading { webView, url ->
            CommonUtils.handleShouldOverrideUrlLoading(
                this,
                webView,
                url
            )
        }

        // On every page start the contents view clears its cache, disk files included, and calls
        // the page's test() function.
        binding.contentsWebView.setOnPageStarted {
            binding.contentsWebView.clearCache(true)
            binding.contentsWebView.evaluateJavascript("test()", null)
        }

        binding.contentsWebView.setOnShareUrl { title, url, targetLink ->
            CommonUtils.handleShareUrl(
                this,
                title,
                url,
                targetLink
            )
        }

        // This base URL is also prefixed to relative push paths in onResume.
        webView.startUrl = "https://app.example/app"
        webView.isImageCacheEnable = true
        webView!!.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)

        webView!!.setOnLogCat { message ->
            CommonUtils.handleLogCat(
                this,
                webView!!,
                message
            )
        }
        webView!!.setOnLocation { CommonUtils.handleLocation(this) }
        webView!!.setOnVideoAdCheck { CommonUtils.handleVideoAdCheck(this) }
        webView!!.setOnVideoReward { obj: String?, vow: Boolean, btn: Long ->
            CommonUtils.handleVideoReward(
                vow,
                btn
            )
        }
        webView!!.setOnShowPointclickMission { CommonUtils.handlePointclickMission(this) }
        webView!!.setOnPointclickAdLoad { holder, pos -> CommonUtils.handlePointclickAdLoad() }

        webView!!.setOnCreateWindow { webView -> CommonUtils.handleCreateWindow(this, webView) }
        webView!!.setOnVoteAfter { CommonUtils.handleVoteAfter(this) }
        webView!!.setOnShouldOverrideUrlLoading { webView, url ->
            CommonUtils.handleShouldOverrideUrlLoading(
                this,
                webView,
                url
            )
        }
        webView!!.setOnFilePathCallback { CommonUtils.handleFilePathCallback(this) }
        webView!!.setOnShowOpenNews { placementString -> CommonUtils.handleOpenNews(this, placementString) }
        webView!!.setOnShowInAppPurchase { productId, productType, basePlanId -> CommonUtils.handleInAppPurchase(this, productId, productType, basePlanId) }
        webView!!.setOnShowAdInspector { CommonUtils.handleAdInspector(this) }

        // The Singular bridge is tied to this WebView's id and exposed to its pages under the name
        // "Singular".
        val sjsi = SingularJSInterface(this)
        sjsi.setWebViewId(webView!!.id)
        webView!!.addJavascriptInterface(sjsi, "Singular")

        webView!!.setOnShowTapjoyOfferwall {
            CommonUtils.handleTapjoyOfferwall(this)
        }
        webView!!.setOnShowVellezoOfferwall { type ->
            CommonUtils.handleVellezoOfferwall(
                this,
                type
            )
        }
        webView!!.setOnShowTNKOfferwall { type ->
            CommonUtils.handleTNKOfferwall(
                this,
                type
            )
        }
        webView!!.setOnShowBelnerexOfferwall { type ->
            CommonUtils.handleBelnerexOfferwall(
                this,
                type
            )
        }
        webView!!.setOnShareUrl { title, url, targetLink ->
            CommonUtils.handleShareUrl(
                this,
                title,
                url,
                targetLink
            )
        }
        webView!!.setOnScheduledNotificationUrl { url -> CommonUtils.handleScheduledNotificationUrl(this, url) }
        webView!!.setOnSetLanguage { language -> CommonUtils.handleSetLanguage(this, language) }
        webView!!.setOnGetADID { CommonUtils.handleGetADID(this) }


        webView!!.setOnRewardLoad { placementString, pos -> CommonUtils.handleRewardLoad() }
        webView!!.setOnSaveSharedPreference { key, value -> CommonUtils.handleSaveSharedPreference(key, value) }
        webView!!.setOnGetSharedPreference { key -> CommonUtils.handleGetSharedPreference(this, key) }

        webView!!.setOnRequestRewardAds { uid -> CommonUtils.handleRequestRewardAds(this, uid) }
        webView!!.setOnCheckPurchase {
            checkPurchase()
        }
        webView!!.setOnGetDeviceInfo { CommonUtils.handleGetDeviceInfo(this) }
        webView!!.setOnRequestReview { CommonUtils.handleRequestReview(this) }
        webView!!.setOnOpenShopPage{ CommonUtils.openShopPage(this) }

        // The result is handled on the main thread. resultCode is null only when result itself is
        // null.
        fileChooserActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            GlobalScope.launch(Dispatchers.Main) {
                val resultCode: Int? = result?.resultCode
                resultCode.let {
                    CommonUtils.handleFileChooserActivityResult(this@MainActivity, it, result?.data)
                }.apply { }
            }
        }

        newsActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            GlobalScope.launch(Dispatchers.Main) {
                CommonUtils.handleNewsActivityResult(result, this@MainActivity)
            }
        }

        setBottomTab()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onStart() {
        super.onStart()
        Tapjoy.onActivityStart(this)
    }

    override fun onPause() {
        super.onPause()
        // Passing 0 for both animations turns off the transition animation when leaving this
        // activity.
        overridePendingTransition(0, 0)

        IronSource.onPause(this)
    }

    override fun onResume() {
        SupportUtils.logDebug("onResume $isOpenedOfferwall")
        super.onResume()

        IronSource.onResume(this)
        // A stored push URL is handled once, then removed below, so later resumes do not open it
        // again.
        val pushDataUrl = AppPreferences.prefs.getString("PUSH_DATA_URL", null)
        // Tapjoy content is requested with false on every resume.
        requestTapjoyContent(false)

        pushDataUrl?.let {
            SupportUtils.logDebug("pushDataUrl $it")
            val urlPatternToCheck = Pattern.compile("^https?://.*") // 앞에 http/https로 시작하면 외부 링크, 아니면 내부 링크
            if(urlPatternToCheck.matcher(it).matches()) {
                CommonUtils.openBrowser(this, it)
            } else {
                val url = "https://app.example/app" + it
                webView.loadUrl(url)
                selectTabIcon(url)
            }

            // remove the handled push url
            AppPreferences.prefs.edit().apply{
                remove("PUSH_DATA_URL")
                apply()
            }
        }
        intent.action.let { action ->
            intent.data.let { data ->
                if (!isOpenedOfferwall && !isShowAd && Intent.ACTION_VIEW == action) {
                    data?.let { uri ->
                        val url = uri.toString()
                        val urlPath = uri.path.toString()
                        SupportUtils.logDebug("url: $url")
                        SupportUtils.logDebug("urlPath: $urlPath")

                        // Anything not starting with "http" (which also covers "https") is routed
                        // inside the app by its path alone. Web links are handed to another app
                        // through ACTION_VIEW.
                        if(!url.startsWith("http") && !url.startsWith("https") ){
                            moveToIntentUrlScheme(urlPath)
                        }
                        else{
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    }
                }
            }
        }

        // Runs on every resume. A token that reaches onSuccess again is dropped there by
        // purchaseTokens.
        billingModule.queryPurchases()

        // isOpenedOfferwall being true here means the activity is coming back from an offerwall.
        if (isOpenedOfferwall) {
            atCloseOfferWall()
        }
    }

    override fun onStop() {
        Tapjoy.onActivityStop(this)
        super.onStop()
    }

    @SuppressLint("NewApi")
    override fun onDestroy() {
        super.onDestroy()

        Tapjoy.onActivityStop(this)

        // This ends the connection on the client shared through BillingManager, not one owned by
        // this instance.
        BillingManager.client.endConnection()
        packageReceiver?.let {
            applicationContext.unregisterReceiver(it)
        }
    }

    /**
     * Each purchase token is posted at most once per activity instance. The token is recorded
     * before the login check, so a purchase first seen while logged out is not posted again by
     * this instance.
     */
    override fun onSuccess(purchase: Purchase, product: ProductDetails?) {
        val purchaseToken = purchase.purchaseToken
        // each purchase token is sent to the server only once
        if (purchaseTokens.contains(purchaseToken)) {
            return
        }
        purchaseTokens.add(purchaseToken)

        val currentUserIdx = AppPreferences.userIdx
        if (currentUserIdx == 0L) {
            showReloginMessage()
            return
        }

        val inAppPurchase = InAppPurchase(purchase)
        if (product != null) {
            // Only the first subscription offer's base plan is sent. For a product without
            // subscription offers this stays null.
            inAppPurchase.basePlanId = product.subscriptionOfferDetails?.get(0)?.basePlanId
            inAppPurchase.productType = product.productType
        }
        SupportUtils.logDebug("onSuccess : inAppPurchase " + CallUtils.toJson(inAppPurchase))
        // The loading dialog is shown through the UI thread, so this works whichever thread
        // delivers the billing callback.
        runOnUiThread { loading?.show() }
        CallUtils.enqueue(
            api.postInAppPurchase(currentUserIdx, inAppPurchase),
            { _, response ->
                CommonUtils.handlePurchaseResponse(this, purchase, purchaseToken, product, response)
            },
            { CommonUtils.handlePurchaseRequestFailure(this, purchaseToken) }
        )
    }

    override fun onFailure(result: BillingResult, product: ProductDetails?) {
        val error = BillingErrors.describe(result)
        val (code, message) = error
        SupportUtils.logDebug("onFailure $code / $message [${result.responseCode}]")
        SupportUtils.logDebug("onFailure product $product")
        // The message shows both the described error text and the raw response code.
        val errorMessage = getString(R.string.purchase_failed_message, message, result.responseCode)
        runOnUiThread { CommonUtils.handlePurchaseFailure(this, error, result, product) }
        // handlePurchaseFailure has already been queued for every code. Only the failure dialog is
        // skipped for the listed codes.
        if (skipErrorMessageInCodes.contains(result.responseCode)) {
            return
        }
        MessageDialog(this).apply {
            setTitle(R.string.purchase_failed_title)
            setMessage(errorMessage)
            setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
            }
            show()
        }
    }

    fun setUserIdx(userIdx: Long) {
        this.userIdx = userIdx
    }

    fun setPushState(pushState: Boolean) {
        this.pushState = pushState
    }

    fun setShowAd(showAd: Boolean) {
        this.isShowAd = showAd
    }

    /**
     * Passing true hides the tab bar and false shows it. The change is posted to the UI thread, so
     * it can be called from any thread.
     */
    fun showBottomNavigation(hide: Boolean){
        SupportUtils.logDebug("showBottomNavigation hide: $hide")
        runOnUiThread {
            binding.tabLayout.visibility = if(hide) View.GONE else View.VISIBLE
        }
    }

    //tapjoy
    override fun onRequestSuccess(p0: TJPlacement?) {
        SupportUtils.logDebug("onRequestSuccess")
        tapjoyState = TapjoyState.REQUEST_SUCCESS
    }

    override fun onRequestFailure(p0: TJPlacement?, p1: TJError?) {
        SupportUtils.logDebug("onRequestFailure")
        tapjoyState = TapjoyState.REQUEST_FAILURE
    }

    /**
     * Content is opened at once only when the launching intent asked for tapjoy. Otherwise the
     * content is requested again with true.
     */
    override fun onContentReady(p0: TJPlacement?) {
        SupportUtils.logDebug("onContentReady")
        tapjoyState = TapjoyState.CONTENT_READY
        if(intent.getStringExtra("type") == "tapjoy") {
            openTapjoyContent()
        } else {
            requestTapjoyContent(true)
        }
    }

    override fun onContentShow(p0: TJPlacement?) {
        SupportUtils.logDebug("onContentShow")
        tapjoyState = TapjoyState.CONTENT_SHOW
    }

    override fun onContentDismiss(p0: TJPlacement?) {
        SupportUtils.logDebug("onContentDismiss")
        tapjoyState = TapjoyState.CONTENT_DISMISS
    }

    override fun onPurchaseRequest(p0: TJPlacement?, p1: TJActionRequest?, p2: String?) {
        SupportUtils.logDebug("onPurchaseRequest")
        tapjoyState = TapjoyState.PURCHASE_REQUEST
    }

    override fun onRewardRequest(p0: TJPlacement?, p1: TJActionRequest?, p2: String?, p3: Int) {
        SupportUtils.logDebug("onRewardRequest")
        tapjoyState = TapjoyState.REWARD_REQUEST
    }


    /**
     * The offerwall builder is only replaced on success. After a failure it keeps its previous
     * value, which is null if no call has succeeded yet.
     */
    override fun onResult(success: Boolean, message: String?) {
        SupportUtils.logDebug("onResult $success $message")
        if (success) {
            belneRexOfferWallBuilder = GreenpReward.getOfferwallBuilder()
        }
    }

}
