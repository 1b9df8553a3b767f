/*
 * Hosts the app's two web views and carries out the native work their pages ask for: ads,
 * offerwalls, Google Play purchases, sharing, notifications and back navigation. onCreate assigns
 * the views and ad managers, then binds each CommonWebView callback property to a private handler
 * or companion function. When the main page reports a login through onLogCat, onLoginSuccess
 * stores userIdx and sets up the user-scoped SDKs. Most results go back to the page as
 * evaluateJavascript calls on page objects such as common, chargeNew, vote and charge. The
 * handlers share userIdx, isOpenedOfferwall, isShowAd, tapjoyState and purchaseTokens. Because the
 * lateinit views and managers are assigned in onCreate, no callback may run before it.
 */
package com.brarorio.android.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.belnerex.sdk.greenp.v3.GreenpReward
import com.belnerex.sdk.greenp.v3.OfferwallBuilder
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdRequest
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import com.brarorio.android.R
import com.brarorio.android.components.CommonWebView
import com.tapjoy.TJActionRequest
import com.tapjoy.TJConnectListener
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.Tapjoy
import com.tnkfactory.ad.TnkOfferwall
import java.util.HashSet
import java.util.Hashtable
import kr.co.cyvevia.sdk.offerwall.core.events.PackageReceiver
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.ads2.ApiConfig
import app.ads2.NotificationPermissionManager
import app.ads2.PrefKey
import app.ads2.AppPreferences
import app.billing.BillingManager
import app.billing.WebViewListener
import app.support.logging.SupportUtils
import rewardedads.AdCallbackImpl
import ads.ui.NativeAdDialog
import ads.ui.ApiClient2
import databinding.ActivityMainBinding
import api.ApiService
import util.CallUtils
import util.DateUtils
import unnamed.InterstitialManager
import android.content.DialogInterface
import android.os.Looper
import android.os.Message
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import co.vellezo.offerwall.lumberjack.AOLumberjack
import com.google.android.ump.UserMessagingPlatform
import com.kakao.adfit.AdFitSdk
import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import com.tnkfactory.ad.TnkAdConfig
import kotlinx.coroutines.launch
import ads.ui.ScreenSizedDialog
import network.ServiceFactory
import offerwall.VellezoHelper
import offerwall.VellezoSdk
import offerwall.ButtonContentType
import offerwall.ConfigPresetProvider
import offerwall.Environment2
import offerwall.LayoutType
import offerwall.UserSession
import offerwall.api.AdListRequests
import offerwall.api.AdRequests
import offerwall.api.AdService
import redirect.ShopRedirectHandler
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.ironsource.mediationsdk.IronSource
import java.net.URISyntaxException
import java.util.regex.Pattern
import kr.co.cyvevia.sdk.offerwall.core.PointClickAd
import reward.ads.RewardAdController
import rewardedads.IronSourceRewardListener
import rewardedads.IronSourceRewardedAd
import rewardedads.RewardType
import android.content.Context
import android.os.BaseBundle
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResult
import app.billing.ProductDetailsCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.brarorio.android.common.MainApplication
import com.brarorio.android.dto.NewsItem
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import org.json.JSONObject
import rewardedads.AdResponse
import rewardedads.RewardedAdController
import retrofit2.Call
import retrofit2.HttpException
import android.graphics.Typeface
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.google.android.play.core.review.ReviewManagerFactory
import retrofit2.Response
import android.content.ActivityNotFoundException
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.Button
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.callbacks3.TextActionRunnable
import co.vellezo.offerwall.ui.show.AOShowActivity
import com.brarorio.android.common.util.NotificationWorker
import ui.DoubleClickChecker
import java.util.concurrent.TimeUnit
import android.annotation.SuppressLint
import androidx.annotation.RequiresApi
import util.DeviceUtils
import web.WebUrlUtils
import android.content.IntentFilter
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import com.brarorio.android.dto.InAppPurchase
import com.singular.sdk.SingularJSInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import ads.ui.MessageDialog
import app.offerwall.util.CommonUtils

/**
 * Also serves as the billing listener (onSuccess and onFailure for purchases), as the Tapjoy
 * placement listener, and as the GreenP listener whose onResult delivers the offerwall builder.
 */
class MainActivity : AppCompatActivity(), WebViewListener, TJPlacementListener, GreenpReward.OnGreenpRewardListener {
    private lateinit var binding: ActivityMainBinding
    /**
     * Built once when the activity is constructed, with a Gson converter and the base URL from
     * ApiConfig.API. Only onSuccess uses it, to post a purchase for server-side receipt
     * verification.
     */
    private val api: ApiService = Retrofit.Builder()
        .baseUrl(ApiConfig.API.url)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
    // Rewarded Video
    private lateinit var videoRewardAdManager: AdCallbackImpl // 관리를 위한 변수

    var secondsRemaining: Long = 0
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
    /**
     * Second web view for shop content. The contents tab shows it in place of webView, and
     * contentsViewVisibility tests for that swapped state.
     */
    private lateinit var contentsWebView: CommonWebView
    private var progressBar: ProgressBar? = null
    /**
     * Main web view. Nearly every handler calls evaluateJavascript on it, so any page callback or
     * handler reached before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var webView: CommonWebView
    /**
     * Stays null until initTNK runs after login, so openTnkOfferwall's safe call does nothing
     * before then.
     */
    var tnkOfferwall: TnkOfferwall? = null
    private var urlScheme: String? = null
    /**
     * Loaded when the page location contains "#vote_layer" and shown by onVoteAfterShow. Its tag
     * carries the value the page sent, and onVoteInterstitialAdClosed hands that value back to the
     * page.
     */
    private lateinit var voteInterstitialAdService: InterstitialManager //투표상태
    /**
     * Shown on a confirmed double back press only when closeAdsSetting is true. When it closes,
     * the activity finishes 500 ms later.
     */
    private lateinit var exitInterstitialAdService: InterstitialManager //종료상태
    /**
     * Exit confirmation used when closeAdsSetting is false. Its positive button finishes the
     * activity and its negative button only dismisses the dialog.
     */
    private lateinit var exitDialog: NativeAdDialog // 커스텀 종료 다이얼로그
    private lateinit var fileChooserActivityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Pending WebView file chooser callback. openFileChooser stores it before the picker launches,
     * and onFileChooserResult delivers a value and clears it.
     */
    private var fileCallback: ValueCallback<Array<Uri>?>? = null
    private lateinit var newsActivityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Native banner slot. showBanner makes it visible only for star board pages and hides it on
     * every other path.
     */
    private lateinit var admobNativeBannerView: TemplateView

    /**
     * One request object, reused for every native banner load in showBanner.
     */
    private val adRequest = AdRequest.Builder().build()
    /**
     * Created in onCreate with this activity as its listener. onResume calls queryPurchases on
     * every resume, and purchase outcomes return through onSuccess and onFailure.
     */
    private lateinit var billingModule: BillingManager
    /**
     * Purchase tokens already handled by onSuccess. It is held only in memory, so it starts empty
     * with each new activity instance.
     * Each token is removed once its receipt verification response arrives, whatever the purchase
     * state.
     */
    private val purchaseTokens: HashSet<String> = HashSet()
    /**
     * The build_type custom key is set once, when the field is initialized, so every crash report
     * from this activity carries it.
     */
    private val firebaseCrashlytics: FirebaseCrashlytics = Firebase.crashlytics.also {
        it.setCustomKeys { key("build_type", "release") }
    }

    /**
     * Shown while a purchase is posted for verification. onVerifyReceiptResponse or the network
     * onFailure dismisses it.
     */
    private lateinit var loading: LoadingDialog
    /**
     * Read once in onCreate from the CLOSE_ADS_SETTING preference, defaulting to false. It is
     * passed to the exit interstitial's constructor, and at exit it decides between the
     * interstitial and exitDialog.
     */
    private var closeAdsSetting = false // close_ads 설정
    var pushState: Boolean = false
        private set

    /**
     * Zero means no logged-in user. startPurchase, openVellezoOfferwall and getVellezoUid test it.
     * It is loaded from AppPreferences in onCreate and replaced by the login data in
     * onLoginSuccess.
     */
    var userIdx: Long = 0L
        private set

    /**
     * Changed only through setShowAd. While true, onResume skips deep link handling and
     * isVideoRewardFlowActive reports true.
     */
    private var isShowAd = false // pointclick 시 설정

    /**
     * Assigned only in onResult after a successful GreenP init. While it is null, initBelnerex
     * does nothing and showBelnerexOfferwall shows the unsupported toast.
     */
    private var belneRexOfferWallBuilder: OfferwallBuilder? = null //에드포러스

    /**
     * Set true whenever an offerwall is opened. On the next onResume, atCloseOfferWall clears it
     * and shows a toast. While it is true, deep links are not handled.
     */
    private var isOpenedOfferwall = false //오퍼월

    /** Vellezo 초기화 여부 **/
    private var vellezoInitialized = false

    /**
     * Last event seen for the Tapjoy placement named "offerwall". Only CONTENT_READY changes
     * behavior: checkOfferWall reports true, and requestTapjoyContent skips a new request.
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

    /**
     * The "offerwall" placement. It is fetched lazily by onConnectSuccess, requestTapjoyContent or
     * showTapjoyOfferwall, and stays null until one of them runs.
     */
    private var placement: TJPlacement? = null
    private val placementListener: TJPlacementListener = this@MainActivity

    /**
     * Starts as UNAVAILABLE rather than CONTENT_READY, so the first requestTapjoyContent after
     * connecting does request content.
     */
    private var tapjoyState = TapjoyState.UNAVAILABLE

    //pointclick
    private var packageReceiver: PackageReceiver? = null
    /**
     * Read from resources in onCreate. showPointClickOfferwall reads it, so that call must come
     * after onCreate.
     */
    private lateinit var pointclickPlacementUid: String // offerWallPlacementUid 값 저장을 위한 변수

    /**
     * Billing response codes for which no failure dialog is shown. onFailure still passes them to
     * handlePurchaseFailure.
     */
    // 에러메시지를 표시하지 않는 코드
    private val skipErrorMessageInCodes: List<Int> = listOf(1, 5)


    /** TNK */
    var tNKState = false

    /** GDPR **/
    private lateinit var consentInformation: ConsentInformation
    private lateinit var consentForm: ConsentForm

    /** 앱 업데이트 확인 **/
    private var appUpdateChecker: ApiClient2? = null

    // 알림 권한 요청
    private lateinit var notificationManager: NotificationPermissionManager

    /** TapJoy Init **/
    private fun connectTapjoy() {
        // An existing connection is reused. For example, every visit to the chargeNew page calls
        // this, and after the first connect it only asks for content.
        if (Tapjoy.isConnected()) {
            requestTapjoyContent(false)
            return
        }
        // The user id takes the form "<userIdx>/android", so user 42 becomes "42/android". The
        // GreenP, IronSource, TNK and Vellezo user ids below use the same format.
        val connectFlags = Hashtable<String, String>().apply {
            put("TJC_OPTION_ENABLE_LOGGING", "false")
            put("TJC_OPTION_USER_ID", "$userIdx/android")
        }
        SupportUtils.log("$userIdx")
        Tapjoy.setDebugEnabled(false)
        // The connection completes asynchronously, and the placement is created only inside
        // onConnectSuccess.
        Tapjoy.connect(applicationContext, getString(R.string.tapjoy_app_sid), connectFlags, object : TJConnectListener() {
            override fun onConnectSuccess() {
                SupportUtils.log("onConnectSuccess")
                // Reports activity start here because the connection can finish after onStart has
                // already made this call.
                Tapjoy.onActivityStart(this@MainActivity)
                if (Tapjoy.isConnected()) {
                    placement = Tapjoy.getPlacement("offerwall", placementListener)
                    requestTapjoyContent(false)
                } else {
                    SupportUtils.log("demoapp Tapjoy SDK must finish connecting before requesting content.")
                }
                super.onConnectSuccess()
            }
            // A failure is only logged. placement may stay null, and later requestTapjoyContent
            // calls return early because the SDK is not connected.
            override fun onConnectFailure(code: Int, message: String) {
                SupportUtils.log("onConnectFailure $code $message")
                super.onConnectFailure(code, message)
            }
        })
    }

    /** 웹뷰 대신 컨텐츠 웹뷰가 보이는 상태인지 **/
    private fun contentsViewVisibility(): Boolean {
        // True only when the contents view is VISIBLE and the main view is GONE. An INVISIBLE main
        // view or the normal layout both give false.
        return contentsWebView.visibility == View.VISIBLE && webView.visibility == View.GONE
    }

    private fun createAppOpenAdsTimer(time: Long) {
        // The argument is in seconds and the timer takes milliseconds. For example, onCreate
        // passes 1000, giving a 1,000,000 ms countdown.
        val countDownTimer = AppOpenAdsCountDownTimer(time * 1000, this)
        countDownTimer.start()
    }

    /**
     * Returns null rather than "0/android" when no user is logged in, so syncVellezoUid clears the
     * Vellezo user id instead of setting a shared placeholder.
     */
    private fun getVellezoUid(): String? {
        if (userIdx == 0L) {
            return null
        }
        return "$userIdx/android"
    }

    /** 쿠키에서 MAID 값을 찾아 저장 **/
    private fun getMaidCookieAndSaveToSharedPreferences(): String? {
        // Reads the cookie header that CookieManager holds for the fixed app URL. The header is a
        // "name=value; name=value" string, or null when there are no cookies.
        val cookie = CookieManager.getInstance().getCookie("https://app.sample.example/app")
        if (cookie != null) {
            // Checks each entry after trimming its leading space, and the first entry starting
            // with "MAID=" wins. For example, "a=1; MAID=xyz; b=2" yields "xyz", the text after
            // the entry's first '=' and before any second '='.
            for (item in cookie.split(';')) {
                if (item.trim().startsWith("MAID=")) {
                    val maid = item.split('=')[1]
                    // Saves the value as a side effect so it persists under PrefKey.MAID, and
                    // returns it as well.
                    AppPreferences.putString(PrefKey.MAID, maid)
                    return maid
                }
            }
        }
        // Null means there is no cookie header or no MAID entry. shopButtonAction treats that as
        // not logged in and switches back to the main view.
        return null
    }

    /** Check TapJoy Offerwall Ready or Not **/
    private fun checkOfferWall() {
        // Both flags become bare JavaScript literals. A ready Tapjoy offerwall with TNK not ready
        // produces chargeNew.checkOfferWall(true,false).
        val tapjoyStateString = if (tapjoyState == TapjoyState.CONTENT_READY) "true" else "false"  // 오퍼월 로딩완료 상태일때
        val tnkStateString = if (tNKState) "true" else "false"          // TNK Offerwall 로딩완료 상태일때
        SupportUtils.log("checkOfferWall tapjoyStateString $tapjoyStateString  tnkStateString $tnkStateString")
        // Posts to the UI thread because evaluateJavascript and webView.url must be used there,
        // and some callers are SDK listeners.
        runOnUiThread {
            val url = webView.url
            // Only pages whose URL contains "/charge" get the call; that also covers "/chargeNew"
            // pages. Other pages may not define chargeNew.
            if (url != null && url.contains("/charge")) {
                webView.evaluateJavascript("chargeNew.checkOfferWall($tapjoyStateString,$tnkStateString)") { }
            }
        }
    }

    /** TJC SDK **/
    override fun onRequestSuccess(placement: TJPlacement) {
        SupportUtils.log("Placement: " + placement.name + " did succeed. Status =" + placement.placementStatus + "/n is Contents Available: " + placement.isContentAvailable)
        // Only the "offerwall" placement updates tapjoyState. Events for any other placement are
        // logged and otherwise ignored.
        if (placement.name == "offerwall") {
            tapjoyState = TapjoyState.REQUEST_SUCCESS
            checkOfferWall()
        }
    }
    override fun onRequestFailure(placement: TJPlacement, error: TJError) {
        // Builds the log line "Placement: <name> did fail with error: <message>".
        val b2 = StringBuilder("Placement: ")
        val b1 = StringBuilder().append(b2.append(placement.name))
        b1.append(" did fail with error: ")
        val b  = b1.append(error.message).toString()
        SupportUtils.log(b)
        if (placement.name == "offerwall") {
            tapjoyState = TapjoyState.REQUEST_FAILURE
            checkOfferWall()
        }
    }
    /**
     * Content is cached and ready. From now on, checkOfferWall reports true to the page, and
     * requestTapjoyContent will not request again until the state changes.
     */
    override fun onContentReady(placement: TJPlacement) {
        SupportUtils.log("did succeed contents are now ready to display using the showContent() method.")
        if (placement.name == "offerwall") {
            tapjoyState = TapjoyState.CONTENT_READY
            checkOfferWall()
        }
    }

    override fun onContentShow(placement: TJPlacement) {
        SupportUtils.log("showing content for " + placement.name)
        if (placement.name == "offerwall") {
            // Leaving CONTENT_READY means the next requestTapjoyContent requests fresh content.
            // atCloseOfferWall runs here as well as on resume, clearing isOpenedOfferwall as soon
            // as the offerwall shows.
            tapjoyState = TapjoyState.CONTENT_SHOW
            checkOfferWall()
            atCloseOfferWall()
        }
    }

    override fun onContentDismiss(placement: TJPlacement) {
        SupportUtils.log("Dismissed content for " + placement.name)
        if (placement.name == "offerwall") {
            tapjoyState = TapjoyState.CONTENT_DISMISS
            checkOfferWall()
            atCloseOfferWall()
        }
    }

    /**
     * Only records the state. No purchase is started from a Tapjoy request.
     */
    override fun onPurchaseRequest(placement: TJPlacement, request: TJActionRequest, productId: String) {
        SupportUtils.log("Made purchase request for product: $productId")
        tapjoyState = TapjoyState.PURCHASE_REQUEST
    }

    override fun onRewardRequest(placement: TJPlacement, request: TJActionRequest, itemId: String, quantity: Int) {
        // Builds "Rewarded for item: <itemId> with quantity: <quantity>"; the append on b1 changes
        // b1 even though its toString result is dropped.
        val b2 =  StringBuilder("Rewarded for item: ")
        val b1 =  StringBuilder().append(b2.append(itemId))
        b1.append(" with quantity: ").toString()
        val b =   StringBuilder().append(b1).append(quantity).toString()
        SupportUtils.log(b)
        tapjoyState = TapjoyState.REWARD_REQUEST    //Tapjoy 이벤트 처리
    }

    override fun onClick(placement: TJPlacement) {
        // Unlike the other placement callbacks, this runs for any placement name, not just
        // "offerwall".
        SupportUtils.log("Placement was clicked: " + placement.name)
        tapjoyState = TapjoyState.CLICK //Tapjoy 이벤트 처리
        atCloseOfferWall()
    }

    private fun requestTapjoyContent(refresh: Boolean) {
        // Fetches the placement again if onConnectSuccess has not stored one yet.
        if (placement == null) { //SDK 이니셜라이즈가 되지 않은 경우 다시 초기화
            placement = Tapjoy.getPlacement("offerwall", placementListener)
        }
        // Without a connection there is nothing to request. onConnectSuccess makes its own request
        // once the connection is made.
        if (!Tapjoy.isConnected()) {
            SupportUtils.log("demoapp Tapjoy SDK must finish connecting before requesting content.")
            return
        }
        // When refresh is true, cached availability is reset before the request below. The check
        // that follows still uses tapjoyState as it was last recorded.
        if (refresh) {
            placement!!.resetContentAvailability()
        }
        // contents already cached request not needed
        if (tapjoyState != TapjoyState.CONTENT_READY) {
            placement!!.requestContent()
        }
    }


    fun showTapjoyOfferwall() {
        // The offerwall is marked as opened before the readiness check, so the flag stays true
        // even when no content is shown, until the next onResume calls atCloseOfferWall.
        isOpenedOfferwall = true
        AppPreferences.putBoolean(AppPreferences.KEY_IS_OPENED_OFFER_WALL, true)

        // Fetches the placement again with this activity as listener, replacing any cached
        // instance, then shows it only if content is already ready.
        placement = Tapjoy.getPlacement("offerwall", this)
        if (placement == null) {
            SupportUtils.log("demoapp placement == null")
            return
        }
        if (placement!!.isContentReady) {
            placement!!.showContent()
        } else {
            SupportUtils.log("demoapp placement.isContentReady = false")
        }
    }

    private fun atCloseOfferWall() {
        // Clears the offerwall flag at once. The toast, which uses a raw resource id, appears 500
        // ms later through a Handler bound to the calling thread's looper.
        isOpenedOfferwall = false
        val myHandler = Handler()
        myHandler.postDelayed({
            Toast.makeText(this@MainActivity, 2131951696, Toast.LENGTH_SHORT).show()
        }, 500)
    }

    private fun getTokTokTokURL() {
        val customIdx = CallUtils.getCustomIdx(this)
        SupportUtils.log("$customIdx")
        // evaluateJavascript hands back the page's result in JSON form, so a string comes back
        // wrapped in quotes. That is why the quotes are removed before storing.
        webView.evaluateJavascript("common.getTOKTOKTOKURL('$customIdx')") { r: String? ->
            if (r != null ) {
                SupportUtils.log("getTokTokTokURL TOKTOKTOK_URL goto: $r")
                // Any result containing "http" also covers "https". A result such as the text
                // null, with no scheme, makes DateUtils.getTokTokTokUrl supply a value instead.
                if (!r.contains("http") && !r.contains("https")) {
                    val tokToKTOKURL = DateUtils.getTokTokTokUrl(applicationContext)
                    SupportUtils.log("$tokToKTOKURL")
                    AppPreferences.putString(PrefKey.TOKTOKTOK_URL, tokToKTOKURL)
                } else {
                    AppPreferences.putString(PrefKey.TOKTOKTOK_URL, r.replace("\"", ""))
                }
            }
        }
    }

    private fun greenPInit() {
        // GreenP is set up only on API 28 and above. The result arrives later through onResult,
        // which stores the offerwall builder. It is called from onCreate for a stored login and
        // again from onLoginSuccess.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            GreenpReward.init(
                this,
                getString(R.string.key_greenp),
                "$userIdx/android",
                this
            )
        }
    }

    private fun moveToIntentUrlScheme(urlPath: String) {
        SupportUtils.logDebug("urlPath: $urlPath")
        // Waits 1500 ms so the main web view has time to load its start page before the link path
        // is applied.
        Handler().postDelayed({
            if (::webView.isInitialized) {
                webView.url?.let {
                    // Navigates only when the current page is under the start URL, the path
                    // contains "main", and the current URL does not already contain it. For
                    // example, "/main/vote" opened from the start page navigates, while "/login"
                    // is ignored.
                    if (it.contains(webView.startUrl!!) && urlPath.contains("main") && !webView.url!!.contains(urlPath)) {
                        webView.navigateTo(urlPath)
                    }
                }
            }
        }, 1500)
    }

    private fun navigate(url: String) {
        // If the contents view is showing, it stops loading and is hidden first, so the navigation
        // result is visible in the main view.
        if (contentsViewVisibility()) {
            contentsWebView.stopLoading()
            webView.visibility = View.VISIBLE
            contentsWebView.visibility = View.GONE
        }
        webView.navigateTo(url)
    }


    fun handleUrl(url: String): Boolean {
        // http, https and javascript URLs return false so the WebView loads them itself. Only
        // other schemes are dispatched from here.
        val skipHandlerSchemes = URLUtil.isNetworkUrl(url) || URLUtil.isJavaScriptUrl(url)
        if (!skipHandlerSchemes) {
            val uri = try {
                Uri.parse(url)
            } catch (ignored: Exception) {
                return false
            }
            when (uri.scheme) {
                "intent" -> return startSchemeIntent(url)
                else -> {}
            }
            try {
                this.startActivity(Intent(Intent.ACTION_VIEW, uri))
                return true
            } catch (ignored: Exception) {
            }
        }
        // Returning false tells the caller that nothing handled the URL, including when no
        // activity could take it.
        return false
    }


    private fun initBelnerex() {
        // Works only after onResult has stored a builder. If GreenP has not yet reported success,
        // the safe call does nothing.
        belneRexOfferWallBuilder?.setAppUniqKey("111111")
    }

    private fun initVellezo() {
        // Runs at most once after success. A missing or placeholder key returns before the flag is
        // set, so openVellezoOfferwall tries again on each open.
        if (vellezoInitialized) return

        val appKey = getString(R.string.vellezo_pub_app_key)
        if (appKey.isBlank() || appKey == "REPLACE_WITH_VELLEZO_APP_KEY") {
            SupportUtils.logWarningWithCaller("Vellezo app key is empty. Set vellezo_pub_app_key before showing offerwall.")
            return
        }

        val environment = Environment2.Production
        val context = applicationContext
        // The lock on VellezoHelper's class object keeps this initialize call from overlapping any
        // other code that locks the same monitor. The catch discards the exception, so the steps
        // below run either way.
        synchronized(VellezoHelper::class.java) {
            if (context != null) {
                try {
                    VellezoSdk.initializer.initialize(context, appKey)
                } catch (e: Exception) {
                    e.message
                }
            }
        }

        // The config, ad cache, services and log endpoint are rebuilt only when the SDK's
        // environment differs from Production. A later run in the same process skips this block.
        if (VellezoSdk.environment != environment) {
            VellezoSdk.environment = environment
            VellezoSdk.adRepository.clearAll()
            // Presets are chosen by the position of the environment in its enum
            VellezoSdk.config = when (VellezoSdk.environment.ordinal) {
                // Ordinal 0 and ordinal 1 map to their own presets, and ordinal 3 maps to the
                // tertiary preset. Ordinal 2, and any other value, gets the default preset.
                0 -> ConfigPresetProvider.primaryPreset
                1 -> ConfigPresetProvider.secondaryPreset
                3 -> ConfigPresetProvider.tertiaryPreset
                else -> ConfigPresetProvider.defaultPreset
            }
            // Both request services are recreated so they point at the URLs of the config just
            // chosen.
            AdRequests.service = ServiceFactory.create(AdService::class.java, VellezoSdk.config.apiUrl)
            AdListRequests.service = ServiceFactory.create(AdService::class.java, VellezoSdk.config.listApiUrl)
            AOLumberjack.getInstance()?.setEndPoint(VellezoSdk.config.logEndpoint)
        }

        val userSession = UserSession()
        userSession.title = "미션 완료하고 하트받기"
        userSession.contentType = ButtonContentType.Icon
        userSession.layout = LayoutType.Feed
        userSession.enabled = true
        VellezoSdk.userSession = userSession

        // The offerwall listener is attached only when the SDK holds a context, which the
        // initialize call above supplies.
        val vellezoLoginListener = VellezoLoginProvider(this)
        if (VellezoSdk.getContext() != null) {
            VellezoSdk.offerwallListener = vellezoLoginListener
        }
        syncVellezoUid()
        vellezoInitialized = true
    }

    private fun initTNK() {
        // Builds the offerwall after login. The user name is read from the USER_IDX preference on
        // an IO coroutine tied to this activity's lifecycle, and a stored value of 0 leaves the
        // name unset.
        tnkOfferwall = TnkOfferwall(this).apply {
            TnkAdConfig.setPointIconDrawable(getDrawable(R.drawable.tnk_point_icon))
            TnkAdConfig.setPointIconDrawableWhite(getDrawable(R.drawable.tnk_point_icon))
            lifecycleScope.launch(Dispatchers.IO) {
                val userIdx = AppPreferences.prefs.getLong("USER_IDX", 0L).takeIf { it != 0L }?.toString()
                if (userIdx != null) {
                    tnkOfferwall?.setUserName("$userIdx/android")
                }
            }
        }
        TnkOfferwallSetup(this).setUp()
    }

    private fun initializeAdFit() {
        // Registers the main web view with AdFit. Video ads in it autoplay only on Wi-Fi.
        AdFitSdk.register(webView)
        AdFitSdk.setVideoAdAutoPlayPolicy(AdFitVideoAutoPlayPolicy.WIFI_ONLY)
    }

    private fun loadForm() {
        // Loads a consent form and shows it when consent is required.
        UserMessagingPlatform.loadConsentForm(
            this,
            { consentForm ->
                this@MainActivity.consentForm = consentForm
                // The form is loaded every time but shown only when consent is REQUIRED.
                // consentInformation must already be assigned when this callback runs.
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    consentForm.show(
                        this@MainActivity
                    ) {
                        SupportUtils.logDebug("loadConsentForm show success")
                    }
                }
                SupportUtils.logDebug("loadConsentForm success")
            }
        ) { formError -> SupportUtils.logDebug("loadConsentForm error: $formError") }
    }

    private fun logout() {
        // Web data, the stored user index, the Vellezo user id, all cookies and the Singular id
        // are cleared before LoginActivity starts, so a fresh login finds no previous user. Cookie
        // removal completes asynchronously.
        webView.clearWebData()
        // clear login info
        AppPreferences.prefs.edit().remove("USER_IDX").apply()
        if (vellezoInitialized) {
            VellezoHelper.setUserId(null)
        }
        CookieManager.getInstance().removeAllCookies {}
        Singular.unsetCustomUserId()
        val intent = Intent(applicationContext, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun onVoteInterstitialAdClosed() {
        // The tag is put into the script without quotes. A numeric tag such as 42 produces
        // vote.voteAdAfter(42).
        webView.evaluateJavascript("vote.voteAdAfter(${voteInterstitialAdService.tag})") {}
        SupportUtils.logDebug("voteInterstitialAdService 광고 닫힘")
    }

    private fun onExitInterstitialAdClosed() {
        SupportUtils.logDebug("exitInterstitialAdService 광고 닫힘")
        Toast.makeText(this, R.string.exit_toast_message, Toast.LENGTH_SHORT).show()
        // The exit toast is shown first and finish follows 500 ms later on the main looper.
        Handler(Looper.getMainLooper()).postDelayed({ finish() }, 500)
    }

    // Opens a window requested by the page in a dialog holding a new WebView.
    private fun onCreateWindow(
        commonWebView: CommonWebView,
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        // Creates a popup WebView inside a ScreenSizedDialog for a window opened by the contents
        // page. If the tapped element's link is a network URL, it is loaded directly. Returning
        // true tells the WebView that a window was supplied.
        val context = view?.context
        val popupView = WebView(context!!)
        popupView.settings.javaScriptEnabled = true
        popupView.settings.domStorageEnabled = true
        val extra = view?.hitTestResult?.extra
        SupportUtils.logDebug("url $extra")
        val dialog = ScreenSizedDialog(view!!.context)
        dialog.setContentView(popupView)
        dialog.show()
        if (extra != null && URLUtil.isNetworkUrl(extra)) {
            popupView.loadUrl(extra)
        }
        (resultMsg?.obj as WebView.WebViewTransport).webView = popupView
        // The popup must be set on the transport before the message is sent, or the opened window
        // has no view to load into.
        resultMsg!!.sendToTarget()
        popupView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString() ?: return false
                // http and https navigations stay inside the popup. Any other scheme closes the
                // dialog and goes through handleUrl, for example to start an app.
                if (URLUtil.isNetworkUrl(url)) return false
                dialog.dismiss()
                return handleUrl(url)
            }
        }
        return true
    }

    private fun onMainShouldOverrideUrlLoading(commonWebView: CommonWebView, view: WebView?, request: WebResourceRequest?): Boolean {
        // Wired to the contents web view. Shop redirect URLs go to ShopRedirectHandler and are
        // still passed to handleUrl. A network URL then returns false, so the web view loads it as
        // well.
        val url = request?.url.toString()
        if (request != null) {
            if (url.contains("shop.service.example/redirect")) {
                ShopRedirectHandler.handle(commonWebView.context, url)
            }
            return handleUrl(url)
        }
        return false
    }

    private fun onMainUrlLoading(commonWebView: CommonWebView, view: WebView?, url: String?): Boolean {
        if (url != null && url.contains("shop.service.example/redirect")) {
            ShopRedirectHandler.handle(commonWebView.context, url)
        }
        return false
    }

    private fun onShareUrl(title: String, subject: String, url: String) {
        SupportUtils.logDebug("onShareUrl $title $subject $url")
        shareURL(title, subject, url)
    }

    private fun enableSingularLogging(config: SingularConfig) {
        config.withLoggingEnabled()
        config.withLogLevel(0)
    }

    private fun onExitDialogConfirm(dialog: DialogInterface, which: Int) {
        finish()
    }

    private fun onExitDialogCancel(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    private fun postToWebView(commonWebView: CommonWebView, value: String) {
        Handler(Looper.getMainLooper()).post {
            commonWebView.navigateTo(value)
        }
    }

    /**
     * Runs when the main page reports a login through onLogCat. An empty value logs out. A value
     * that does not parse as a number, such as "abc", becomes 0, but the steps below still run.
     */
    private fun onLoginSuccess(data: String, activity: MainActivity, webView: CommonWebView) {
        if (data.isEmpty()) {
            activity.logout()
            return
        }
        val userIdx = data.toLongOrNull() ?: 0L

        activity.initializeAdFit()

        AppPreferences.prefs.edit().putLong("USER_IDX", userIdx).apply()
        // userIdx must be set before greenPInit, connectTapjoy and the IronSource calls below,
        // because each builds "<userIdx>/android" from it.
        activity.userIdx = userIdx
        SupportUtils.logDebug("userIdx $userIdx")

        // Rebuild the rewarded video ad units for the logged-in user
        val rewardAdManager = activity.videoRewardAdManager
        val rewardAds = rewardAdManager.rewardAds
        // Clears the controllers first, so a repeated login does not add a second set.
        rewardAds.clear()
        AppPreferences.ensureInitialized()
        val requestConfiguration = MobileAds.getRequestConfiguration().toBuilder()
            .setTagForChildDirectedTreatment(0)
            .setTagForUnderAgeOfConsent(1)
            .build()
        MobileAds.setRequestConfiguration(requestConfiguration)
        val managerActivity = rewardAdManager.activity
        val goldHeartAdUnitId = managerActivity.getString(2131951694)
        val onepickHeartAdUnitId = managerActivity.getString(2131951693)
        val goldHeartAd = RewardAdController(managerActivity, goldHeartAdUnitId, rewardAdManager, RewardType.GOLD_HEART)
        // The list ends up in this order: one-pick heart, gold heart, then the LevelPlay gold
        // heart added further down.
        rewardAds.add(RewardAdController(managerActivity, onepickHeartAdUnitId, rewardAdManager, RewardType.ONEPICK_HEART))
        rewardAds.add(goldHeartAd)

        SupportUtils.logDebug("initLevelPlay userIdx ${managerActivity.userIdx}")
        // The user id is set before init and set again after the server parameters are cleared,
        // both times to "<userIdx>/android". init registers only the rewarded video unit.
        IronSource.setUserId("${managerActivity.userIdx}/android")
        val levelPlayAppKey = managerActivity.getString(2131951895)
        val levelPlayAd = IronSourceRewardedAd(managerActivity, levelPlayAppKey, rewardAdManager, RewardType.GOLD_HEART_LEVELPLAY)
        managerActivity.getString(2131951894)
        IronSource.clearRewardedVideoServerParameters()
        IronSource.setUserId("${managerActivity.userIdx}/android")
        IronSource.setLevelPlayRewardedVideoManualListener(IronSourceRewardListener(levelPlayAd))
        IronSource.init(managerActivity, levelPlayAppKey, { }, IronSource.AD_UNIT.REWARDED_VIDEO)
        rewardAds.add(levelPlayAd)

        activity.greenPInit()

        // Crashlytics, Analytics and Singular all receive the raw login string as the user id, not
        // the parsed number.
        activity.firebaseCrashlytics.setUserId(data)

        activity.firebaseAnalytics.setUserId(data)
        val bundle = Bundle()
        bundle.putString("method", "Google")
        bundle.putString("user_idx", data)
        bundle.putString("build_type", "release")
        bundle.putString("version_name", "3.0.66")
        bundle.putLong("version_code", 173L)
        bundle.putLong("version_sdk_int", Build.VERSION.SDK_INT.toLong())
        bundle.putString("version_release", Build.VERSION.RELEASE)
        activity.firebaseAnalytics.logEvent("login", bundle)

        try {
            val permissionActivity = activity.notificationManager.activity
            // Asks for notification permission only on API 33+, only when it is not granted and
            // only when no rationale is to be shown. Any exception is logged to Crashlytics
            // instead of ending the login.
            if (Build.VERSION.SDK_INT >= 33 &&
                ContextCompat.checkSelfPermission(
                    permissionActivity,
                    "android.permission.POST_NOTIFICATIONS"
                ) != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    permissionActivity,
                    "android.permission.POST_NOTIFICATIONS"
                )
            ) {
                activity.notificationManager.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            }
        } catch (e: Exception) {
            activity.firebaseCrashlytics.log("Notification permission request failed : ${e.message}")
        }

        Singular.setCustomUserId(data)
        val push_token: String? = AppPreferences.prefs.getString("FCM_TOKEN", null)
        val device_token: String? = AppPreferences.prefs.getString("DEVICE_TOKEN", null)
        // The FCM token goes to Singular and, together with the device token, to the page through
        // common.logDog. A missing device token reaches the page as the text "null".
        if (push_token == null) {
            SupportUtils.logDebug("CommonWebView:onLogCat() :: push token is null")
        } else {
            Singular.setFCMDeviceToken(push_token)
            webView.evaluateJavascript(
                "common.logDog(\"$device_token\", \"$push_token\")"
            ) { }
        }

        // The ADID is saved on the UI thread, then the remaining user-scoped SDKs are started.
        activity.runOnUiThread { activity.saveADID() }

        activity.getTokTokTokURL()

        activity.connectTapjoy()

        activity.initTNK()

        activity.initBelnerex()

        activity.initializeAdFit()
    }


    private fun showBanner(url: String) {
        // matches() requires the whole string to fit the pattern. For example,
        // "/main/star/12/board/34" and "/main/star/12/board/notice/5" load a banner, but
        // "/main/star/12/board/34?x=1" hides it.
        if (Pattern.compile("/main/star/\\d+/board/\\d+").matcher(url).matches() ||
            Pattern.compile("/main/star/\\d+/board/notice/\\d+").matcher(url).matches()
        ) {
            val adUnitId = getString(2131951689)
            AdLoader.Builder(this, adUnitId)
                .forNativeAd { nativeAd: NativeAd ->
                    // Show the ad.
                    if (isDestroyed) {
                        nativeAd.destroy()
                        return@forNativeAd
                    }

                    SupportUtils.logDebug("애드몹 배너 광고 로드 완료 / 미디에이션 [${nativeAd.responseInfo?.mediationAdapterClassName}]")
                    val styles = NativeTemplateStyle.Builder().build()

                    with(admobNativeBannerView) {
                        setStyles(styles)
                        setNativeAd(nativeAd)
                        visibility = View.VISIBLE
                    }
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Handle the failure by logging, altering the UI, and so on.
                        SupportUtils.logDebug("admob_onAdFailedToLoad ${adError.message}")
                    }

                    override fun onAdLoaded() {
                        SupportUtils.logDebug("admob_onAdLoaded")
                    }
                })
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build()
                )
                .build()
                .loadAd(adRequest)
        } else {
            // Every page outside the two board patterns hides the banner immediately, even while a
            // previous load is still pending.
            admobNativeBannerView.visibility = View.GONE
        }
    }

    private fun onCreateWindowOpened(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        // Handles windows opened by the main page. The new WebView gets PageStartWebViewClient and
        // is handed to the page without being added to any layout. The progress bar is shown
        // first.
        progressStart()
        val newWebView = WebView(getBaseContext())
        newWebView.setWebViewClient(PageStartWebViewClient(this))
        val transport = resultMsg?.obj as WebView.WebViewTransport
        transport.setWebView(newWebView)
        resultMsg!!.sendToTarget()
        return true
    }


    companion object {
        /**
         * Runs on every main page location change. "#vote_layer" preloads the vote interstitial. A
         * vote detail path such as "/main/vote/abc-1/17" hides the native banner, while
         * "/main/vote/kpop" shows it.
         */
        fun onCreateStep32(activity: MainActivity, src: String) {
            SupportUtils.logDebug("onLocation: $src")


            // 투표 레이어 일 때
            if (src.contains("#vote_layer")) {
                activity.runOnUiThread { activity.voteInterstitialAdService.loadAd() }
            }

            val votePattern = Regex("/vote/[0-9a-zA-Z-]+/\\d+")
            SupportUtils.logDebug("matchResult: $src ${votePattern.find(src)}")
            activity.runOnUiThread {
                if (votePattern.find(src) != null) {
                    activity.binding.nativeBanner.visibility = View.GONE
                } else {
                    activity.binding.nativeBanner.visibility = View.VISIBLE
                }
            }

            activity.runOnUiThread { onPageLoadFinished(activity, src) }
        }

        fun onCreateStep39(src: String, src2: String) {
            Handler(Looper.getMainLooper()).post { }
        }

        fun onCreateStep68(activity: MainActivity) {
            activity.runOnUiThread { }
        }

        fun onRewardResult(userIdx: String, gold: Boolean, rewardIdx: Long) {
            Handler(Looper.getMainLooper()).post {
                SupportUtils.logDebug("gold, $gold")
                SupportUtils.logDebug("rewardIdx, $rewardIdx")
            }
        }

        fun showPointClickOfferwall(activity: MainActivity, pickerUid: String) {
            // Appends "_MISSION" to the page's id, so "abc" becomes "abc_MISSION". The offerwall
            // is marked as opened after it is shown, so the next onResume runs atCloseOfferWall.
            val missionUid = pickerUid + "_MISSION"
            SupportUtils.logDebug("Pointclick pickerUid: $missionUid")
            PointClickAd.init(activity.pointclickPlacementUid, missionUid)
            PointClickAd.showOfferwall(activity, activity.getString(2131952077), 5)
            activity.firebaseAnalytics.logEvent("click_pointclick_offerwall", null)
            activity.isOpenedOfferwall = true
        }

        fun onVoteAfter(activity: MainActivity, userIdx: String) {
            SupportUtils.logDebug("onVoteAfter $userIdx")

            activity.runOnUiThread { onVoteAfterShow(activity, userIdx) }
        }

        fun onVoteAfterShow(activity: MainActivity, userIdx: String) {
            // The tag must be set before showAd, because onVoteInterstitialAdClosed reads it when
            // the ad closes.
            activity.voteInterstitialAdService.tag = userIdx
            activity.voteInterstitialAdService.showAd()
        }

        private fun onPageLoadFinished(activity: MainActivity, src: String) {
            SupportUtils.logDebug("onLocation: $src")

            // Admob 네이티브 배너 광고 show/hide
            activity.admobNativeBannerView.post { activity.showBanner(src) }

            // chargeNew
            if (src == "/main/chargeNew") {
                activity.connectTapjoy()
                activity.checkOfferWall()
            }

            if (src.contains("mypage")) {
                activity.runOnUiThread { activity.getTokTokTokURL() }
            }

            // Tab Icon Selected
            activity.selectTabIcon(src)
        }

        fun onShouldOverrideUrlLoading(
            activity: MainActivity,
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Handles navigations in the main web view. It returns false to let the view load the
            // URL, and true when it handled the URL itself.
            SupportUtils.logDebug("onShouldOverrideUrlLoading!")
            if (request == null) {
                return false
            }
            SupportUtils.logDebug("onShouldOverrideUrlLoading! webview ${request.url}")
            val requestUrl = request.url?.toString()
            // A URL containing "logout" logs out. Handling then continues below, because no return
            // follows.
            if (requestUrl != null && requestUrl.contains("logout")) {
                IronSource.clearRewardedVideoServerParameters()
                activity.logout()
            }

            val url = request.url.toString()
            // URLs containing facebook.com or google.com open in the external browser instead of
            // the web view.
            if (url.contains("facebook.com") || url.contains("google.com")) {
                DateUtils.openBrowser(activity, url)
                return true
            }

            activity.selectTabIcon(request.url?.toString())
            val target = request.url.toString()
            // The intent is built from the URL, then its component and selector are removed so
            // only its action, data and package decide the target. URI permission grant flags are
            // masked out.
            if (target.startsWith("intent://")) {
                try {
                    val intent = Intent.parseUri(target, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    // The AND with the inverted mask keeps every other flag, such as
                    // FLAG_ACTIVITY_NEW_TASK, while clearing the four grant flags.
                    intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
                    val packageManager = activity.packageManager
                    if (packageManager.getLaunchIntentForPackage(intent.`package`!!) != null) {
                        activity.startActivity(intent)
                    } else {
                        val marketIntent = Intent(Intent.ACTION_VIEW)
                        marketIntent.data = Uri.parse("market://details?id=" + intent.`package`!!)
                        activity.startActivity(marketIntent)
                    }
                } catch (e: Exception) {
                    SupportUtils.logException(e)
                }
            } else {
                if (!target.startsWith("market://")) {
                    return false
                }
                try {
                    val intent = Intent.parseUri(target, Intent.URI_INTENT_SCHEME)
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
                        activity.startActivity(intent)
                    }
                } catch (e: URISyntaxException) {
                    SupportUtils.logException(e)
                }
            }
            // Intent and market URLs count as handled even if starting the activity failed and was
            // only logged.
            return true
        }
    }

    private fun onFileChooserResult(result: ActivityResult) {
        // The WebView expects exactly one value for each chooser request. A success passes the
        // parsed URIs, and anything else passes null so the page sees a cancel.
        if (result.resultCode == RESULT_OK) {
            if (fileCallback != null)
                fileCallback!!.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
        } else {
            if (null != fileCallback) {
                fileCallback!!.onReceiveValue(null)
            }
        }
        // Cleared after delivery, so a later result without a pending request finds nothing to
        // call.
        fileCallback = null
    }

    private fun onNewsResult(result: ActivityResult) {
        // Only an OK result refreshes the heart count and sends the reward event. The reward
        // quantity defaults to 0 when the extra is missing.
        if (result.resultCode == RESULT_OK) {
            refreshHeart()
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
            val subscription: String = applicationUsername!!
            // The match is case-sensitive, so only "subs" selects SUBS. "SUBS" or a null type
            // selects INAPP.
            val productType: String = if (!type.equals("subs", false)) {
                BillingClient.ProductType.INAPP
            } else {
                BillingClient.ProductType.SUBS
            }
            val productIds: Array<String> = arrayOf(productId)
            SupportUtils.logDebug("fun purchase type " + productType + " userIdx " + userIdx + " product " + productIds.joinToString(", ") + " subs " + subscription)
            // The callback carries the billing module, userIdx, the product type and the page's
            // third argument. The query's result is passed to
            // billingModule.onProductDetailsResponse along with it.
            val productDetailsCallback = ProductDetailsCallback(billingModule, userIdx, productType, subscription)
            SupportUtils.logDebug("queryOneTimePurchaseOfferDetails " + productType + " " + productIds.contentToString())
            val productList = ArrayList<QueryProductDetailsParams.Product>(productIds.size)
            for (product in productIds) {
                SupportUtils.logDebug(product)
                val product3 = QueryProductDetailsParams.Product.newBuilder().setProductType(productType).setProductId(product).build()
                productList.add(product3)
            }
            SupportUtils.logDebug("productList " + productList[0])
            val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
            val client: BillingClient = BillingManager.client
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
        // recreate rebuilds the activity so its resources load in the newly selected language.
        DateUtils.changeLanguage(lang, this, applicationContext)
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
        // Writes to a separately named preferences file, not AppPreferences.
        // MainApplication.instance must already be set.
        MainApplication.Companion.instance!!.getSharedPreferences("MY1PICK_SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE)
            .edit()
            .putString(key, value)
            .apply()
    }
    private fun onGetSharedPreference(key: kotlin.String) {
        val preferences = MainApplication.Companion.instance!!.getSharedPreferences("MY1PICK_SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE)
        // A missing key sends no reply to the page at all.
        val value: kotlin.String? = preferences.getString(key, null as kotlin.String?)
        SupportUtils.logDebug("onGetSharedPreference $key $value")
        if (value != null) {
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
        // Unknown type strings fall back to ONEPICK_HEART.
        val adType: RewardType = when (type) {
            "GOLD_HEART" -> RewardType.GOLD_HEART
            "GOLD_HEART_LEVELPLAY" -> RewardType.GOLD_HEART_LEVELPLAY
            "ONEPICK_HEART" -> RewardType.ONEPICK_HEART
            else -> RewardType.ONEPICK_HEART
        }
        val load: AdResponse = AdResponse.RESPONSE_LOAD_FAILED
        SupportUtils.logDebug("onRequestRewardAds " + adType.toString() + " " + (state == "LOAD") + " " + (state == "SHOW"))
        // LOAD marks a load as requested, calls showBottomNavigation(true), which hides the tab
        // layout, and loads the matching controller if there is one. SHOW needs the page's key.
        // Any other state is ignored.
        if (state == "LOAD") {
            videoRewardAdManager.let {
                it.loadRequested = true
                it.activity.showBottomNavigation(true)
                val rewardAd: RewardedAdController? = it.findControllerByRewardType(adType)
                rewardAd?.loadAd()
            }
        } else if (state == "SHOW") {
            videoRewardAdManager.let {
                val rewardKey: String = key!!
                it.activity.runOnUiThread { it.showAd(adType, rewardKey) }
            }
        }
    }

    private fun onPurchase(productId: kotlin.String) {
        // Runs in lifecycleScope, so the check is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            PurchaseCheck(this@MainActivity, productId).check()
        }
    }

    private fun onConnect() {
        // Copies every deviceInfo entry into a JSON object. The quoted JSON string is then passed
        // to common.getDeviceInfo on the UI thread.
        val info: BaseBundle = deviceInfo()
        val obj = JSONObject()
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
                // The page's path is appended after a slash, so "item/3" becomes the SHOP base URL
                // followed by "/item/3".
                this.shopButtonAction(ApiConfig.SHOP.url + "/" + url)
            }
        )
    }

    // Reports a failed purchase to the web page
    private fun sendPurchaseFailResult(error: Pair<String, String>, result: BillingResult, details: ProductDetails?) {
        // Builds a single-quoted object in which msg and error1 both hold the message, error holds
        // the code from toErrorResult, and productId is the text null when there are no details.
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
        // Removing the token allows a later onSuccess for the same purchase to post it again.
        purchaseTokens.remove(token)
        SupportUtils.logWarningWithCaller(t)
        if (t is HttpException) {
            val exception: HttpException = t
            // An HTTP 402 also shows a toast. Every failure dismisses the loading dialog and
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

    // Handles the receipt verification response: consumes one-time purchases and notifies the web page
    private fun onVerifyReceiptResponse(
        purchase: Purchase,
        token: String,
        details: ProductDetails?,
        call: Call<*>,
        response: Response<*>
    ) {
        SupportUtils.logDebug("verifyReceipt purchase : $purchase call : $call response : $response")

        // The token is released when the server answers, whatever the purchase state.
        purchaseTokens.remove(token)

        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // Purchases that do not auto-renew are consumed so the product can be bought again.
            if (!purchase.isAutoRenewing) {
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                BillingManager.client.consumeAsync(consumeParams) { result, _ ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        // After a successful consume the heart count is refreshed, and the outcome
                        // goes to the page through the same chargeNew.purchaseFailResult call used
                        // for failures, with msg set to the purchase state.
                        refreshHeart()

                        runOnUiThread {
                            val purchaseState = purchase.purchaseState
                            val responseCode = result.responseCode
                            val resultJson = "{'msg': '$purchaseState', 'code': $responseCode" +
                                    ", 'error': '', 'error1': '', 'productId': '${details!!.productId}' }"

                            SupportUtils.logDebug("onFailure $resultJson")

                            webView.evaluateJavascript(
                                "chargeNew.purchaseFailResult({ \"result\": $resultJson})",
                                ValueCallback {
                                })
                        }

                        // Revenue is reported only for the first product. Its INAPP details are
                        // queried again to get price and currency.
                        val products = purchase.products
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
                                    // Micros are divided by one million, so 1,200,000,000 micros
                                    // is reported as 1200.0 in the reported currency code.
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

            // The dialog is dismissed and the review hook runs for every PURCHASED result,
            // auto-renewing ones included, without waiting for the consume.
            loading.dismiss()

            runOnUiThread {
                webView.evaluateJavascript(
                    "chargeNew.getRequestReview('${details?.productId}')",
                    ValueCallback {
                    })
            }
        }
    }


    private fun openAdmobInspector() {
        // Schedules the in-app review request one second later.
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


        var tabButtons = arrayOf(
            myButton, fundingButton, voteButton, storeButton, contentsButton
        )

        // The MY tab starts out selected.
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

            // The contents tab swaps the two views directly, then lets shopButtonAction log in on
            // first use. The native banner is hidden while contents show.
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

        // While the contents view is showing, the contents tab stays selected whatever the main
        // URL is.
        if (contentsViewVisibility()) {
            return
        }

        // The first matching check wins. mypage and settings give 0, charge gives 3, vote, chart
        // and dona give 2, funding gives 1, and everything else, including null, gives 0. For
        // example, "/main/chargeNew" gives 3.
        if (urlString != null && urlString.contains("/mypage")) {
            setSelectTab(0)
            return
        }

        if (urlString != null && urlString.contains("/settings")) {
            setSelectTab(0)
            return
        }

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

        // Sends the advertising id to common.saveADID with double quotes. saveADID below makes the
        // same call with single quotes.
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

    fun refreshHeart() {
        // Delayed 500 ms on the main looper, so any thread can call it, including the billing
        // consume callback.
        Handler(Looper.getMainLooper()).postDelayed({
            webView.evaluateJavascript(
                "charge.refreshHeart()",
                ValueCallback {
                })
        }, 500)

    }

    private fun requestInAppReview(time: Int) {
        SupportUtils.logDebug("onRequestReview ${time}")

        // The delay is in seconds; 3 becomes 3000 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            val reviewManager = ReviewManagerFactory.create(applicationContext ?: this)

            val reviewRequest = reviewManager.requestReviewFlow()

            reviewRequest.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    val flow = reviewManager.launchReviewFlow(this, reviewInfo)
                    flow.addOnCompleteListener { _ ->

                        SupportUtils.logDebug("complete")
                        // The Play review API completes its flow without saying whether a review
                        // was left. review_complete is logged whenever the flow finishes.
                        firebaseAnalytics.logEvent("review_complete", null)
                    }
                } else {

                    SupportUtils.logDebug("incomplete")
                    firebaseAnalytics.logEvent("review_incomplete", null)
                }
            }
        }, time * 1000.toLong())

    }

    private fun setLocalNotification(title: String, message: String, tag: String, time: Long) {
        val data = Data.Builder()
            .putString("title", title)
            .putString("message", message)
            .build()
        // The delay is in seconds, so 3600 fires about an hour later. The title and message go to
        // NotificationWorker as input data.
        val request = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
            .addTag(tag)
            .setInitialDelay(time, TimeUnit.SECONDS)
            .setInputData(data)
            .build()
        val context = notificationManager.activity
        // 같은 태그의 기존 예약 알림은 취소 후 다시 등록
        WorkManager.getInstance(context).cancelAllWorkByTag(tag)
        WorkManager.getInstance(context).enqueue(request)
    }

    /**
     * 하단 탭 선택 상태를 설정합니다.
     * - 0: MY
     * - 1: 기금
     * - 2: 투표
     * - 3: 스토어
     * - 4: 콘텐츠 (Shop)
     *
     * @param position 선택할 탭의 인덱스
     */
    private fun setSelectTab(position: Int) = with(binding) {
        // The position must be between 0 and 4, or indexing throws. Position 0 also calls
        // getTokTokTokURL, so every selectTabIcon that lands on the MY tab triggers a page call.
        val tabs = arrayOf(tabMy, tabFunding, tabVote, tabStore, tabContents)

        // 첫 번째 탭(MY) 클릭 시 TokTokTok URL 갱신
        if (position == 0) {
            getTokTokTokURL()
        }

        // 선택된 탭을 선택 상태로 표시
        CallUtils.clearTabSelection(tabs, tabs[position])
        tabs[position].setSelected(true)
    }

    /**
     * URL을 다른 앱으로 공유합니다.
     * 제목(title), 제목(subject), URL 정보를 전달합니다.
     *
     * @param title 공유 대화상자에 표시할 제목
     * @param subject 메시지 제목
     * @param url 공유할 URL
     */
    private fun shareURL(title: String, subject: String, url: String) {
        SupportUtils.logDebug("url.isNotEmpty() ${url.isNotEmpty()}")
        val sendintent = Intent()
        sendintent.action = Intent.ACTION_SEND
        sendintent.putExtra(Intent.EXTRA_TITLE, title)
        sendintent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // The URL travels as the plain-text body, and the chooser uses title as its heading.
        sendintent.putExtra(Intent.EXTRA_TEXT, url)

        sendintent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        sendintent.type = "text/plain"
        SupportUtils.logDebug("shareURL sendIntent: $sendintent")
        startActivity(Intent.createChooser(sendintent, title))
    }

    /**
     * "상점" 버튼 눌렀을 때, 수행하는 동작
     */
    private fun shopButtonAction(targetUrl: String?) {
        SupportUtils.logDebug("contentsWebView.url.isNullOrEmpty() ${contentsWebView.url.isNullOrEmpty()}")
        SupportUtils.logDebug("contentsWebView.url?.contains(AppURL.SHOP.url) != true ${contentsWebView.url?.contains(ApiConfig.SHOP.url) != true}")


        // contentsWebView가 비어 있고 SHOP URL이 아닌 경우만 처리
        if (contentsWebView.url.isNullOrEmpty() &&
            contentsWebView.url?.contains(ApiConfig.SHOP.url) != true
        ) {
            // 메인 웹뷰 숨기고 콘텐츠 웹뷰 표시
            webView.visibility = View.GONE
            contentsWebView.visibility = View.VISIBLE

            // 콘텐츠 탭 선택
            setSelectTab(4)

            // 쿠키를 가져와 세션 유지
            val maid = getMaidCookieAndSaveToSharedPreferences()
            // Without a maid value there is no login. The contents view is hidden and the main
            // web view shown again with its tab.
            if (maid.isNullOrEmpty()) {
                contentsWebView.visibility = View.GONE
                webView.visibility = View.VISIBLE
                selectTabIcon(webView.url)
                return
            } else {
                SupportUtils.logDebug("maid.isNullOrEmpty() ${maid.isNullOrEmpty()}")
                // 로그인 URL 설정
                val shopUrl = ApiConfig.SHOP_LOGIN.url

                SupportUtils.logDebug("shopUrl $shopUrl")
                // postData 준비
                val postData = "maid=${URLEncoder.encode(maid, "UTF-8")}".toByteArray(Charsets.UTF_8)
                contentsWebView.postUrl(shopUrl, postData)
                contentsWebView.visibility = View.VISIBLE
                SupportUtils.logDebug("shopButtonAction $targetUrl")

                // A target URL loads 1000 ms later, so it does not start until after the login
                // POST.
                targetUrl?.let {
                    Handler(Looper.getMainLooper()).postDelayed({
                        openShopUrlInContents(this,targetUrl)
                    }, 1000)
                }


            }
        } else {
            SupportUtils.logDebug("11111")

            // The shop is already loaded here. A target loads after 500 ms and the contents tab is
            // selected. With a null target nothing changes here; the contents button already
            // swapped the views.
            targetUrl?.let {
                SupportUtils.logDebug("2222")

                Handler(Looper.getMainLooper()).postDelayed({
                    openShopUrlAndSelectTab(this,targetUrl)
                }, 500)
            }

        }
    }

    /**
     * 콘텐츠 웹뷰에 URL을 로드합니다.
     */
    private fun openShopUrlInContents(activity: MainActivity, targetUrl: String) {
        activity.contentsWebView.loadUrl(targetUrl)
    }

    /**
     * 콘텐츠 웹뷰에 URL을 로드하고 콘텐츠 탭을 선택합니다.
     */
    private fun openShopUrlAndSelectTab(activity: MainActivity, targetUrl: String) {
        SupportUtils.logDebug("2222")

        activity.contentsWebView.loadUrl(targetUrl)

        activity.webView.visibility = View.GONE
        activity.contentsWebView.visibility = View.VISIBLE

        activity.setSelectTab(4)
    }

    /**
     * 애드포러스 오퍼월을 보여줍니다.
     */
    private fun showBelnerexOfferwall() {
        SupportUtils.logDebug("showBelnerexOfferwall")
        // 애드포러스 오퍼월 설정이 되어 있고, 안드로이드 26 초과인 경우
        if (belneRexOfferWallBuilder != null && Build.VERSION.SDK_INT > 26) {
            runOnUiThread { openBelnerexOfferwall(this) }
        } else {
            // 지원하지 않는 앱인 경우
            Toast.makeText(this, R.string.toast_unsupported_offerwall, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 애드포러스 오퍼월 열기
     */
    private fun openBelnerexOfferwall(activity: MainActivity) {
        activity.isOpenedOfferwall = true
        activity.belneRexOfferWallBuilder?.showOfferwall(activity)
    }

    /**
     * 애디슨 오퍼월을 보여줍니다.
     */
    private fun showVellezoOfferwall() {
        SupportUtils.logDebug("showVellezoOfferwall")
        runOnUiThread { openVellezoOfferwall(this) }
    }

    private fun openVellezoOfferwall(activity: MainActivity) {
        // Vellezo is initialized lazily on first use. The flag is checked again because
        // initialization may fail.
        if (!activity.vellezoInitialized) {
            activity.initVellezo()
        }
        // - 초기화 보장
        if (!activity.vellezoInitialized) {
            SupportUtils.logWarningWithCaller("Vellezo is not initialized. Check app key and initialization.")
            return
        }
        // - 사용자 유효성 확인
        if (activity.userIdx == 0L) {
            activity.showReloginMessage()
            return
        }
        // - 최신 유저 id 동기화
        activity.syncVellezoUid()
        // The flag is set before the SDK check below, so it is true even if no offerwall opens.
        activity.isOpenedOfferwall = true

        val sdk = VellezoSdk.getInstanceIfInitialized()

        if (sdk != null) {
            // 광고 저장소 비우기
            VellezoSdk.adRepository.clearAll()

            // 디버깅용 현재 파라미터 정보 구성
            val params = VellezoSdk.getParams()
            val debugMessage = buildString {
                append("Display current info\n════════════════════════════════════════════════════════════════\n")
                append("user:\n")
                append("  user_id: ${params.userId}\n")
                append("  gender: ${params.gender}\n")
                append("  birth_year: ${params.birthYear}\n")
            }

            // 오퍼월 시작
            val context: Context? = VellezoSdk.getContext()
            if (context != null) {
                val intent = Intent(context, AOShowActivity::class.java)
                intent.putExtra("keepParent", true)
                // NEW_TASK is added because the SDK context may not be an activity, and starting
                // an activity from a non-activity context requires it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    /**
     * 탭 바 숨김 처리
     */
    private fun applyBottomNavigationVisibility(hide: Boolean, activity: MainActivity) {
        if (hide) {
            activity.binding.bottomBar.background = ColorDrawable(Color.BLACK)
            activity.binding.bottomDivider.visibility = View.GONE
            activity.binding.bottomTabs.visibility = View.GONE
        } else {
            activity.binding.bottomBar.background =
                ColorDrawable(ContextCompat.getColor(activity, R.color.main3))
            activity.binding.bottomTabs.visibility = View.VISIBLE
            activity.binding.bottomDivider.visibility = View.VISIBLE
        }
    }

    private fun showDefaultExitMessage() {
        // A first back press stores a TextActionRunnable under "ON_BACK_PRESSED" and posts it to
        // run in 2000 ms. A second press that finds the entry still pending cancels it and goes on
        // to exit.
        val exitHandler = DoubleClickChecker.handler
        val tasks = DoubleClickChecker.pendingRunnables

        // 2초 안에 뒤로가기를 다시 누르면 종료 처리
        val existingTask = tasks["ON_BACK_PRESSED"]
        if (existingTask != null) {
            exitHandler.removeCallbacks(existingTask)
            tasks.remove("ON_BACK_PRESSED")
            exitOrShowDialog(this)
        } else {
            val newTask = TextActionRunnable("ON_BACK_PRESSED", 1)
            tasks["ON_BACK_PRESSED"] = newTask
            showDefaultExitToast(this)
            exitHandler.postDelayed(newTask, 2000)
        }
    }

    private fun showDefaultExitToast(activity: MainActivity) {
        Toast.makeText(
            activity,
            R.string.text_exit,
            Toast.LENGTH_SHORT
        ).show()
    }

    /** * 종료 다이얼로그 또는 광고 표시 분기 */
    private fun exitOrShowDialog(activity: MainActivity) {
        // With close ads enabled, the exit interstitial is shown. Otherwise the native-ad exit
        // dialog is shown.
        if (activity.closeAdsSetting) {
            activity.exitInterstitialAdService.showAd()
        } else {
            activity.exitDialog.show()
        }
    }

    /** * 전면 광고 종료 처리 */
    private fun showExitInterstitialAd() {
        val exitHandler = DoubleClickChecker.handler
        val tasks = DoubleClickChecker.pendingRunnables

        val existingTask = tasks["ON_BACK_PRESSED"]
        if (existingTask != null) {
            exitHandler.removeCallbacks(existingTask)
            tasks.remove("ON_BACK_PRESSED")
            finishActivity(this)
        } else {
            val newTask = TextActionRunnable("ON_BACK_PRESSED", 1)
            tasks["ON_BACK_PRESSED"] = newTask
            showInterstitialExitToast(this)
            exitHandler.postDelayed(newTask, 2000)
        }
    }

    private fun showInterstitialExitToast(activity: MainActivity) {
        Toast.makeText(
            activity,
            R.string.text_exit,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun finishActivity(activity: MainActivity) = activity.finish()

    /**
     * 재로그인 안내 메시지를 표시합니다.
     */
    internal fun showReloginMessage() {
        // Posted to the UI thread, so billing and web callbacks on other threads can call it.
        runOnUiThread { showReloginToast(this) }
    }

    // 재로그인 토스트 표시
    private fun showReloginToast(activity: MainActivity) {
        Toast.makeText(
            activity,
            R.string.toast_relogin_required,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * TNK 오퍼월을 보여줍니다.
     */
    private fun showTNKOfferwall() {
        SupportUtils.logDebug("showTNKOfferwall")
        runOnUiThread { openTnkOfferwall(this) }
    }

    /**
     * TNK 오퍼월 열기
     */
    private fun openTnkOfferwall(activity: MainActivity) {
        activity.isOpenedOfferwall = true
        activity.tnkOfferwall?.startOfferwallActivity(activity)
    }

    /**
     * 탭조이 오퍼월 열기
     */
    private fun openTapjoyContent(activity: MainActivity) {
        activity.placement?.showContent()
    }

    // 스키마 URL 채널 외부 브라우저, 스토어 이동
    private fun startSchemeIntent(url: String): Boolean {
        val intent: Intent
        intent = try {
            // A URL that cannot be parsed as an intent returns false, letting handleUrl report it
            // as unhandled.
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (ex: URISyntaxException) {
            return false
        }
        // The same component, selector and grant-flag removal as in onShouldOverrideUrlLoading, so
        // the link resolves only as a browsable intent.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
        try {
            startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            // When no app takes the intent but it names a package, the store listing for that
            // package opens. With no package it returns false.
            val packagename = intent.getPackage()
            if (packagename != null && !packagename.isBlank()) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packagename")
                    )
                )
                return true
            }
        }
        return false
    }

    /**
     * 애디슨 사용자 ID 동기화
     */
    internal fun syncVellezoUid() {
        // Before Vellezo is initialized this does nothing; openVellezoOfferwall calls it again after
        // initialization.
        if (!vellezoInitialized) return
        // Passing null clears the Vellezo user id when userIdx is 0.
        VellezoHelper.setUserId(getVellezoUid())
    }

    /**
     * True while any offerwall is open or a rewarded video flow is active.
     */
    fun isAdFlowActive(): Boolean =
        isOfferwallOpen()||isVideoRewardFlowActive()
    fun isOfferwallOpen(): Boolean {
        return isOpenedOfferwall
    }
    fun isShowAd(): Boolean {
        return isShowAd
    }
    fun isVideoRewardFlowActive():Boolean {
        // Reading the lateinit manager before onCreate assigns it throws. The catch turns that
        // case into false.
        try{
            if(videoRewardAdManager!=null){
                return videoRewardAdManager.isAdShowing||isShowAd
            }
        }catch (ex:java.lang.Exception){}
        return false
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun checkNetworkUsage(){
        val rxBytes = android.net.TrafficStats.getUidRxBytes(android.os.Process.myUid())
        val txBytes = android.net.TrafficStats.getUidTxBytes(android.os.Process.myUid())
        // Integer division truncates, so 5,500,000 received bytes log as 5MB. The counters are
        // this app uid's totals as reported by TrafficStats.
        val rxMb = rxBytes/(1024*1024)
        val txMb = txBytes/(1024*1024)
        SupportUtils.logDebug("Received Bytes: ${rxMb}MB")
        SupportUtils.logDebug("Sent Bytes: ${txMb}MB")
        android.net.TrafficStats.clearThreadStatsUid()
        android.net.TrafficStats.clearThreadStatsTag()
    }

    fun deviceInfo(): Bundle {
        val bundle = Bundle()
        SupportUtils.logDebug("deviceInfo")
        // version_release holds the same app version string as version_name. The OS release is
        // sent under DeviceOSVersion.
        bundle.putString("user_idx", userIdx.toString())
        bundle.putString("build_type", "release")
        bundle.putString("version_name", "3.0.66")
        bundle.putInt("version_code", 173)
        bundle.putInt("version_sdk_int", android.os.Build.VERSION.SDK_INT)
        bundle.putString("version_release", "3.0.66")
        bundle.putString("DeviceId", DeviceUtils.getDeviceId(this))
        bundle.putString("DeviceName", Build.MODEL)
        bundle.putString("DeviceBrand", Build.MANUFACTURER)
        bundle.putString("DeviceOS", "Android")
        bundle.putString("DeviceOSVersion",Build.VERSION.RELEASE)
        SupportUtils.logDebug("deviceInfo $bundle")
        return bundle
    }

    @SuppressLint("MissingSuperCall")
    @RequiresApi(Build.VERSION_CODES.P)
    override fun onBackPressed() {
        // While a rewarded video is showing, back presses are ignored entirely.
        if( videoRewardAdManager.isAdShowing) {
            //광고가 진행중이면 버튼이 안눌리도록 한다.
        }else{
            val uri = webView.url
            // The greedy pattern keeps the path after the last "/app" segment;
            // "<host>/app/main/vote" becomes "/main/vote". A URL without "/app/" is left as it is.
            var currentUrl: String = uri?.replace(Pattern.compile(".*/app(/.*)").toRegex(), "$1") ?: ""
            SupportUtils.logDebug("onBackPressed $currentUrl")

            if (contentsViewVisibility()) {
                // 이전 URL 을 확인 할 수 없는 경우 현재 페이지 종료
                val list = contentsWebView.copyBackForwardList()
                SupportUtils.logDebug("onBackPressed $list ${list.size}")
                // The contents view goes back while it has history. At its first entry with
                // nothing behind it, it resets its start URL and gives the screen back to the main
                // view.
                if (!(list.currentIndex == 0 && !contentsWebView.canGoBack())) {
                    contentsWebView.goBack() // contents 페이지 뒤로 가기
                    return
                }
                contentsWebView.stopLoading()
                contentsWebView.startUrl = WebUrlUtils.getStartUrl(this)
                contentsWebView.visibility = View.GONE
                webView.visibility = View.VISIBLE
                selectTabIcon(webView.url)
                return
            }

            // Matching uses contains, so hash and query variants must be listed one by one; on
            // these pages back shows the exit message instead of going back.
            // A page below a listed path (a "/" follows the entry) does not match.
            currentUrl?.let {
                // 뒤로가기 시 종료 안내를 보여주는 페이지
                if (arrayListOf(
                        "/agreement",
                        "/setNickname?setting=true",
                        "/selectMyPickStar?setting=true",
                        "/main/mypage",
                        "/main/mypage#popup_notice_layer",
                        "/main/charge/freeCharge",
                        "/main/rank#WEEKLY",
                        "/main/rank/kpop#WEEKLY",
                        "/main/rank/kpop#MONTHLY",
                        "/main/rank/trot#WEEKLY",
                        "/main/rank/trot#MONTHLY",
                        "/main/rank/kpop?type=WEEKLY",
                        "/main/rank/kpop?type=MONTHLY",
                        "/main/rank/trot?type=WEEKLY",
                        "/main/rank/trot?type=MONTHLY",
                        "/main/rank/theme",
                        "/main/vote",
                        "/main/vote#popup_notice_layer",
                        "/main/vote/kpop",
                        "/main/vote/trot",
                        "/main/vote/theme",
                        "/main/vote/usa",
                        "/main/vote/k-music",
                        "/main/chargeNew/freeChargeNew",
                        "/main/chargeNew/inAppChargeNew",
                        "/main/vote/k-music",
                        "popup=true#popup_notice_layer"
                    ).any { a -> it.contains(a) && !it.substringAfter(a).startsWith("/") }) {
                    showDefaultExitMessage()
                    return
                }

                // Pages outside the list go back in the web view's history when there is any.
                if (webView.canGoBack()) {
                    webView.goBack()
                    return
                }
            }

            val url = webView.url ?: return
            val segments = url.split("/")

            if (segments != null) {
                // Without history, the last segment is dropped and the start URL prefix removed.
                // "/main/vote/kpop/7" navigates to "/main/vote/kpop/", while "/main/star/12/board"
                // and "/main/friend/3" produce star or friend paths that fall through to mypage.
                currentUrl = url.removeSuffix(segments.last().toString())
                    .replace("https://app.example/app", "", false)
                SupportUtils.logDebug("currentUrl $currentUrl")
                val lData = currentUrl.split("/").last()
                if (lData != "main") {
                    val pattern = Pattern.compile("/main/star/\\d+/")
                    val matcher = pattern.matcher(currentUrl)
                    val found = matcher.matches()
                    if (!found) {
                        // 별 게시판 공지사항 팝업에서 뒤로가기 처리
                        val pattern = Pattern.compile("/main/star/\\d+/board/notice/")
                        val matcher = pattern.matcher(currentUrl)
                        val found = matcher.matches()
                        if (!found) {
                            val pattern = Pattern.compile("/main/friend/")
                            val matcher = pattern.matcher(currentUrl)
                            val found = matcher.matches()
                            if (!found) {
                                webView.navigateTo(currentUrl)
                                return
                            }
                        }
                    }
                }
            }

            // The final fallback is always the mypage tab.
            navigate("/main/mypage")
        }

    }

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Singular.init(this, SingularConfig(getString(R.string.singular_api_key), getString(R.string.singular_secret)))

        appUpdateChecker = ApiClient2(this)

        // A user saved from an earlier login starts GreenP at once, without waiting for the page
        // to report the login.
        userIdx = AppPreferences.userIdx
        if (userIdx != 0L) greenPInit()

        // Must be read before the exit interstitial below is constructed, because it is passed to
        // that constructor.
        closeAdsSetting = AppPreferences.prefs.getBoolean("CLOSE_ADS_SETTING", false)

        pointclickPlacementUid = getString(R.string.pointclick_placement_uid)
        billingModule = BillingManager(this, this)

        admobNativeBannerView = binding.admobNativeBanner

        exitDialog = NativeAdDialog(this, MainActivitySupplier()).apply {
            setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok)) { _, _ ->
                finish()
            }
            setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }
        }

        // Listens for package added and removed broadcasts with the "package" data scheme. It is
        // registered on the application context, so onDestroy must unregister it.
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

        // Initialized early. Without a usable app key this returns and is retried when the Vellezo
        // offerwall is opened.
        initVellezo()

        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )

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

        // 1000 seconds, which AppOpenAdsCountDownTimer receives as 1,000,000 ms.
        createAppOpenAdsTimer(1000)



        voteInterstitialAdService = InterstitialManager(
            this,
            getString(R.string.interstitial_vote),
            this,
            true
        ) {
            onVoteInterstitialAdClosed()
        }

        exitInterstitialAdService = InterstitialManager(
            this,
            getString(R.string.interstitial_exit),
            this,
            closeAdsSetting
        ) {
            onExitInterstitialAdClosed()
        }

        notificationManager = NotificationPermissionManager(this, this)

        // Needs webView, which was assigned above, and is rebuilt per user in onLoginSuccess.
        videoRewardAdManager = AdCallbackImpl(this, webView, firebaseAnalytics)
        binding.contentsWebView.settings.mediaPlaybackRequiresUserGesture = false
        binding.contentsWebView.settings.loadWithOverviewMode = true
        binding.contentsWebView.settings.useWideViewPort = true
        // WebView calls onCreateWindow only when multiple windows are supported, so the popup
        // handler depends on this setting.
        binding.contentsWebView.settings.setSupportMultipleWindows(true)
        binding.contentsWebView.onCreateWindow = { view, isDialog, isUserGesture, resultMsg ->
            onCreateWindow(binding.contentsWebView, view, isDialog, isUserGesture, resultMsg)
        }

        binding.contentsWebView.onShouldOverrideUrlLoading = { view, request ->
            onMainShouldOverrideUrlLoading(
                binding.contentsWebView,
                view,
                request
            )
        }

        binding.contentsWebView.onPageStarted = { _, _ ->
            binding.contentsWebView.clearCache(true)
            binding.contentsWebView.evaluateJavascript("test()", null)
            false
        }

        binding.contentsWebView.onShareUrl = { title, url, targetLink ->
            onShareUrl(
                title,
                url,
                targetLink
            )
        }

        // The main view starts at the app URL. moveToIntentUrlScheme and onBackPressed compare
        // against this value.
        webView.startUrl = "https://app.example/app"
        webView.imageCacheEnable = true
        webView!!.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)

        // The page's onLogCat message carries the login value that onLoginSuccess expects.
        webView!!.onLogCat = { message ->
            onLoginSuccess(
                message,
                this,
                webView!!
            )
        }
        webView!!.onLocation = { src -> onCreateStep32(this, src) }
        webView!!.onVideoAdCheck = { onCreateStep68(this) }
        webView!!.onVideoReward = { obj: String, vow: Boolean, btn: Long ->
            onRewardResult(
                obj,
                vow,
                btn
            )
        }
        webView!!.onShowPointclickMission = { pickerUid -> showPointClickOfferwall(this, pickerUid) }
        webView!!.onPointclickAdLoad = { holder, pos -> onCreateStep39(holder, pos) }

        webView!!.onCreateWindow = { view, isDialog, isUserGesture, resultMsg -> onCreateWindowOpened(view, isDialog, isUserGesture, resultMsg) }
        webView!!.onVoteAfter = { voteQty -> onVoteAfter(this, voteQty) }
        webView!!.onShouldOverrideUrlLoading = { view, request ->
            onShouldOverrideUrlLoading(
                this,
                view,
                request
            )
        }
        webView!!.onCustomScheme = { url -> handleUrl(url) }
        webView!!.onFilePathCallback = { filePathCallback -> openFileChooser(filePathCallback) }
        webView!!.onShowOpenNews = { newsJson, config -> openNewsActivity(newsJson, config) }
        // The page's third argument, named basePlanId here, reaches startPurchase as
        // applicationUsername.
        webView!!.onShowInAppPurchase = { productId, productType, basePlanId -> startPurchase(productId, productType, basePlanId) }
        webView!!.onShowAdInspector = { onAdInspector() }

        // Exposes the Singular bridge to pages in the main web view under the name "Singular".
        val sjsi = SingularJSInterface(this)
        sjsi.setWebViewId(webView!!.id)
        webView!!.addJavascriptInterface(sjsi, "Singular")

        webView!!.onShowTapjoyOfferwall = {
            onShowTJ()
        }
        webView!!.onShowVellezoOfferwall = {
            onShowVellezo()
        }
        webView!!.onShowTNKOfferwall = {
            onShowTnk()
        }
        webView!!.onShowBelnerexOfferwall = {
            onShowADFUS()
        }
        webView!!.onShareUrl = { title, url, targetLink ->
            onShare(
                title,
                url,
                targetLink
            )
        }
        webView!!.onScheduledNotificationUrl = { title, subject, tag, second -> onLocalNotification(title, subject, tag, second) }
        webView!!.onSetLanguage = { language -> onLangChange(language) }
        webView!!.onGetADID = { onGetADID() }


        webView!!.onRewardLoad = { placementString, pos -> onRenderEnd(placementString, pos) }
        webView!!.onSaveSharedPreference = { key, value -> onSaveSharedPreference(key, value) }
        webView!!.onGetSharedPreference = { key -> onGetSharedPreference(key) }

        webView!!.onRequestRewardAds = { type, state, uid, key -> onRequestRewardAds(type, state, uid, key) }
        webView!!.onCheckPurchase = { productId ->
            onPurchase(productId)
        }
        webView!!.onGetDeviceInfo = { onConnect() }
        webView!!.onRequestReview = { time -> onRequestInAppReview(time) }
        webView!!.onOpenShopPage = { url -> onShop(url) }

        // Result launchers must be registered before the activity is started, so both are set up
        // in onCreate. Each result is handled on the main dispatcher.
        fileChooserActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            GlobalScope.launch(Dispatchers.Main) {
                onFileChooserResult(result)
            }
        }

        newsActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            GlobalScope.launch(Dispatchers.Main) {
                onNewsResult(result)
            }
        }

        // Runs last, because the tab listeners use webView, contentsWebView and the banner view
        // assigned above.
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
        // Zero resource ids turn off the transition animation.
        overridePendingTransition(0, 0)

        IronSource.onPause(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A link that reaches the running activity is handled by the onResume that follows.
        setIntent(intent)
    }

    override fun onResume() {
        SupportUtils.logDebug("onResume $isOpenedOfferwall")
        super.onResume()

        IronSource.onResume(this)
        // A push URL saved for later is handled once here. An absolute http or https URL opens in
        // the browser, and a relative one such as "/main/vote" is appended to the start URL,
        // loaded, and its tab selected.
        val pushDataUrl = AppPreferences.prefs.getString("PUSH_DATA_URL", null)
        requestTapjoyContent(false)

        pushDataUrl?.let {
            SupportUtils.logDebug("pushDataUrl $it")
            val urlPatternToCheck = Pattern.compile("^https?://.*") // 앞에 http/https로 시작하면 외부 링크, 아니면 내부 링크
            if(urlPatternToCheck.matcher(it).matches()) {
                DateUtils.openBrowser(this, it)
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

                        if(!url.startsWith("http") && !url.startsWith("https") ){
                            moveToIntentUrlScheme(urlPath)
                        }
                        else{
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                        // The link is handled once: later resumes find no data.
                        intent.data = null
                    }
                }
            }
        }

        // Queries purchases on every resume, so completed purchases reach onSuccess.
        // purchaseTokens prevents a second post of a token while its verification is still
        // pending.
        billingModule.queryPurchases()

        // Coming back from an offerwall clears its flag and shows the closing toast.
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

        // Ends the connection of the billing client shared through BillingManager, then
        // unregisters the package receiver from the application context.
        BillingManager.client.endConnection()
        packageReceiver?.let {
            applicationContext.unregisterReceiver(it)
        }
    }

    override fun onSuccess(purchase: Purchase, product: ProductDetails?) {
        // A token already held is ignored, so repeated purchase callbacks post each purchase only
        // once until the server answers.
        val purchaseToken = purchase.purchaseToken
        // each purchase token is sent to the server only once
        if (purchaseTokens.contains(purchaseToken)) {
            return
        }
        purchaseTokens.add(purchaseToken)

        // Reads the stored user index, not the userIdx field, and shows a re-login message when it
        // is 0.
        val currentUserIdx = AppPreferences.userIdx
        if (currentUserIdx == 0L) {
            showReloginMessage()
            return
        }

        val inAppPurchase = InAppPurchase(purchase)
        if (product != null) {
            // The base plan comes from the first subscription offer. In-app products have no
            // subscription offers, so it stays null for them.
            inAppPurchase.basePlanId = product.subscriptionOfferDetails?.get(0)?.basePlanId
            inAppPurchase.productType = product.productType
        }
        SupportUtils.logDebug("onSuccess : inAppPurchase " + CallUtils.toJson(inAppPurchase))
        runOnUiThread { loading?.show() }
        // The server's answer goes to onVerifyReceiptResponse, and a network or HTTP error goes to
        // onFailure with the token so it can be released.
        CallUtils.enqueue(
            api.postInAppPurchase(currentUserIdx, inAppPurchase),
            { call, response ->
                onVerifyReceiptResponse(purchase, purchaseToken, product, call, response)
            },
            { call, t -> onFailure(purchaseToken, call, t) }
        )
    }

    override fun onFailure(result: BillingResult, product: ProductDetails?) {
        val error = CommonUtils.toErrorResult(result)
        // The page is always told about the failure. The dialog is skipped for the codes in
        // skipErrorMessageInCodes, so code 1 only notifies the page, while code 6 also shows the
        // dialog.
        val (code, message) = error
        SupportUtils.logDebug("onFailure $code / $message [${result.responseCode}]")
        SupportUtils.logDebug("onFailure product $product")
        val errorMessage = getString(R.string.purchase_failed_message, message, result.responseCode)
        runOnUiThread { sendPurchaseFailResult(error, result, product) }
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

    fun showBottomNavigation(hide: Boolean){
        SupportUtils.logDebug("showBottomNavigation hide: $hide")
        // true hides the tab layout and false shows it, applied on the UI thread.
        runOnUiThread {
            binding.tabLayout.visibility = if(hide) View.GONE else View.VISIBLE
        }
    }

    override fun onResult(success: Boolean, message: String?) {
        SupportUtils.logDebug("onResult $success $message")
        // A failed GreenP init leaves the builder unchanged, so the Belnerex offerwall stays
        // unavailable.
        if (success) {
            belneRexOfferWallBuilder = GreenpReward.getOfferwallBuilder()
        }
    }
}
