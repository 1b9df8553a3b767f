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
import helper.CallUtils
import util.DateUtils
import unnamed.InterstitialManager

class MainActivity : AppCompatActivity(), WebViewListener, TJPlacementListener, GreenpReward.OnGreenpRewardListener {
    private lateinit var binding: ActivityMainBinding
    private val api: ApiService = Retrofit.Builder()
        .baseUrl(ApiConfig.API.url)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
    private var videoRewardAdManager: AdCallbackImpl? = null

    var secondsRemaining: Long = 0
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
    private lateinit var contentsWebView: CommonWebView
    private var progressBar: ProgressBar? = null
    lateinit var webView: CommonWebView
    lateinit var tnkOfferwall: TnkOfferwall
    private var urlScheme: String? = null
    private var voteInterstitialAdService: InterstitialManager? = null //투표상태
    private var exitInterstitialAdService: InterstitialManager? = null //종료상태
    private var exitDialog: NativeAdDialog? = null
    private var fileChooserActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    private var newsActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var admobNativeBannerView: TemplateView? = null

    private val adRequest = AdRequest.Builder().build()
    private var billingModule: BillingManager? = null
    private val purchaseTokens: HashSet<String> = HashSet()
    private val firebaseCrashlytics: FirebaseCrashlytics = Firebase.crashlytics.also {
        it.setCustomKeys { key("build_type", "release") }
    }

    private var loading: LoadingDialog? = null
    private var closeAdsSetting = false // close_ads 설정
    private var pushState = false

    private var userIdx : Long = 0

    private var isShowAd = false // pointclick 시 설정

    private var belneRexOfferWallBuilder: OfferwallBuilder? = null //에드포러스

    private var isOpenedOfferwall = false //오퍼월

    /** Vellezo 초기화 여부 **/
    private var vellezoInitialized = false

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

    private var placement: TJPlacement? = null
    private val placementListener: TJPlacementListener = this@MainActivity

    private var tapjoyState = TapjoyState.UNAVAILABLE

    //pointclick
    private var packageReceiver: PackageReceiver? = null
    private var pointclickPlacementUid: String? = null // offerWallPlacementUid 값 저장을 위한 변수

    // 에러메시지를 표시하지 않는 코드
    private val skipErrorMessageInCodes: List<Int> = listOf(1, 5)


    /** TNK */
    var tNKState = false

    /** GDPR **/
    private var consentInformation: ConsentInformation? = null
    private var consentForm: ConsentForm? = null

    /** 앱 업데이트 확인 **/
    private var appUpdateChecker: ApiClient2? = null

    private var notificationManager: NotificationPermissionManager? = null

    /** TapJoy Init **/
    private fun connectTapjoy() {
        if (Tapjoy.isConnected()) {
            requestTapjoyContent(false)
            return
        }
        val connectFlags = Hashtable<String, String>().apply {
            put("TJC_OPTION_ENABLE_LOGGING", "false")
            put("TJC_OPTION_USER_ID", "$userIdx/android")
        }
        SupportUtils.log("$userIdx")
        Tapjoy.setDebugEnabled(false)
        Tapjoy.connect(applicationContext, getString(R.string.tapjoy_app_sid), connectFlags, object : TJConnectListener() {
            override fun onConnectSuccess() {
                SupportUtils.log("onConnectSuccess")
                Tapjoy.onActivityStart(this@MainActivity)
                if (Tapjoy.isConnected()) {
                    placement = Tapjoy.getPlacement("offerwall", placementListener)
                    requestTapjoyContent(false)
                } else {
                    SupportUtils.log("demoapp Tapjoy SDK must finish connecting before requesting content.")
                }
                super.onConnectSuccess()
            }
            override fun onConnectFailure(code: Int, message: String) {
                SupportUtils.log("onConnectFailure $code $message")
                super.onConnectFailure(code, message)
            }
        })
    }

    /** 웹뷰 대신 컨텐츠 웹뷰가 보이는 상태인지 **/
    private fun contentsViewVisibility(): Boolean {
        return contentsWebView.visibility == View.VISIBLE && webView.visibility == View.GONE
    }

    private fun createAppOpenAdsTimer(time: Long) {
        val countDownTimer = object : CountDownTimer(time * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                secondsRemaining = millisUntilFinished / 1000 + 1
            }

            override fun onFinish() {
                secondsRemaining = 0
            }
        }
        countDownTimer.start()
    }

    private fun getVellezoUid(): String? {
        if (userIdx == 0L) {
            return null
        }
        return "$userIdx/android"
    }

    /** 쿠키에서 MAID 값을 찾아 저장 **/
    private fun getMaidCookieAndSaveToSharedPreferences(): String? {
        val cookie = CookieManager.getInstance().getCookie("")
        if (cookie != null) {
            for (item in cookie.split(*charArrayOf())) {
                if (item.trim().startsWith("MAID=")) {
                    val maid = item.split(*charArrayOf())[1]
                    AppPreferences.putString(PrefKey.MAID, maid)
                    return maid
                }
            }
        }
        return null
    }

    /** Check TapJoy Offerwall Ready or Not **/
    private fun checkOfferWall() {
        val tapjoyStateString = if (tapjoyState == TapjoyState.CONTENT_READY) "true" else "false"  // 오퍼월 로딩완료 상태일때
        val tnkStateString = if (tNKState) "true" else "false"          // TNK Offerwall 로딩완료 상태일때
        SupportUtils.log("checkOfferWall tapjoyStateString $tapjoyStateString  tnkStateString $tnkStateString")
        runOnUiThread {
            val url = webView.url
            if (url != null && url.contains("/charge")) {
                webView.evaluateJavascript("chargeNew.checkOfferWall($tapjoyStateString,$tnkStateString)") { }
            }
        }
    }

    /** TJC SDK **/
    override fun onRequestSuccess(placement: TJPlacement) {
        SupportUtils.log("Placement: " + placement.name + " did succeed. Status =" + placement.placementStatus + "/n is Contents Available: " + placement.isContentAvailable)
        if (placement.name == "offerwall") {
            tapjoyState = TapjoyState.REQUEST_SUCCESS
            checkOfferWall()
        }
    }
    override fun onRequestFailure(placement: TJPlacement, error: TJError) {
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

    override fun onPurchaseRequest(placement: TJPlacement, request: TJActionRequest, productId: String) {
        SupportUtils.log("Made purchase request for product: $productId")
        tapjoyState = TapjoyState.PURCHASE_REQUEST
    }

    override fun onRewardRequest(placement: TJPlacement, request: TJActionRequest, itemId: String, quantity: Int) {
        val b2 =  StringBuilder("Rewarded for item: ")
        val b1 =  StringBuilder().append(b2.append(itemId))
        b1.append(" with quantity: ").toString()
        val b =   StringBuilder().append(b1).append(quantity).toString()
        SupportUtils.log(b)
        tapjoyState = TapjoyState.REWARD_REQUEST    //Tapjoy 이벤트 처리
    }

    override fun onClick(placement: TJPlacement) {
        SupportUtils.log("Placement was clicked: " + placement.name)
        tapjoyState = TapjoyState.CLICK //Tapjoy 이벤트 처리
        atCloseOfferWall()
    }

    private fun requestTapjoyContent(refresh: Boolean) {
        if (placement == null) { //SDK 이니셜라이즈가 되지 않은 경우 다시 초기화
            placement = Tapjoy.getPlacement("offerwall", placementListener)
        }
        if (!Tapjoy.isConnected()) {
            SupportUtils.log("demoapp Tapjoy SDK must finish connecting before requesting content.")
            return
        }
        if (refresh) {
            placement!!.resetContentAvailability()
        }
        // contents already cached request not needed
        if (tapjoyState != TapjoyState.CONTENT_READY) {
            placement!!.requestContent()
        }
    }


    fun showTapjoyOfferwall() {
        isOpenedOfferwall = true
        AppPreferences.putBoolean(AppPreferences.KEY_IS_OPENED_OFFER_WALL, true)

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
        isOpenedOfferwall = false
        val myHandler = Handler()
        myHandler.postDelayed({
            Toast.makeText(this@MainActivity, 2131951696, Toast.LENGTH_SHORT).show()
        }, 500)
    }

    private fun getTokTokTokURL() {
        val customIdx = CallUtils.getCustomIdx(this)
        SupportUtils.log("$customIdx")
        webView.evaluateJavascript("common.getTOKTOKTOKURL('$customIdx')") { r: String? ->
            if (r != null ) {
                SupportUtils.log("getTokTokTokURL TOKTOKTOK_URL goto: $r")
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            GreenpReward.init(
                this,
                getString(R.string.key_greenp),
                "$userIdx/android",
                this
            )
        }
    }
}
