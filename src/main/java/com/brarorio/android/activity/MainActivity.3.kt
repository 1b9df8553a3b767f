package com.brarorio.android.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import browser.openExternalBrowser
import com.belnerex.sdk.greenp.v3.GreenpReward
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.ironsource.mediationsdk.IronSource
import com.brarorio.android.components.CommonWebView
import com.singular.sdk.Singular
import com.tapjoy.TJPlacementListener
import app.ads2.AppPreferences
import app.ads2.NotificationPermissionManager
import databinding.ActivityMainBinding
import java.net.URISyntaxException
import java.util.regex.Pattern
import kr.co.cyvevia.sdk.offerwall.core.PointClickAd
import app.support.logging.SupportUtils
import reward.ads.RewardAdController
import rewardedads.AdCallbackImpl
import rewardedads.IronSourceRewardListener
import rewardedads.IronSourceRewardedAd
import rewardedads.RewardType2
import unnamed.InterstitialManager
import app.billing.WebViewListener

class MainActivity : AppCompatActivity(),
    WebViewListener,
    TJPlacementListener, GreenpReward.OnGreenpRewardListener {

    private lateinit var binding: ActivityMainBinding
    private var userIdx: Long = 0

    private val firebaseAnalytics = FirebaseManager.getAnalytics()
    private val firebaseCrashlytics = FirebaseManager.getCrashlytics()

    private lateinit var admobNativeBannerView: TemplateView

    private var isOpenedOfferwall = false
    private val adRequest = AdRequest.Builder()
        .build()


    private lateinit var pointclickPlacementUid: String
    private lateinit var voteInterstitialAdService: InterstitialManager

    // Rewarded Video
    private lateinit var videoRewardAdManager: AdCallbackImpl // 관리를 위한 변수

    // 알림 권한 요청
    private lateinit var notificationManager: NotificationPermissionManager


    private fun onLoginSuccess(data: String, activity: MainActivity, webView: CommonWebView) {
        if (data.isEmpty()) {
            activity.logout()
            return
        }
        val userIdx = data.toLongOrNull() ?: 0L

        activity.initializeAdFit()

        // A value that is not a number is stored as 0 rather than rejected; an empty value has
        // already logged out above.
        AppPreferences.prefs.edit().putLong("USER_IDX", userIdx).apply()
        activity.userIdx = userIdx
        SupportUtils.logDebug("userIdx $userIdx")

        // Rebuild the rewarded video ad units for the logged-in user
        val rewardAdManager = activity.videoRewardAdManager
        val rewardAds = rewardAdManager.rewardAds
        // The list is cleared first so that a repeated login does not add the same ad units a
        // second time.
        rewardAds.clear()
        AppPreferences.ensureInitialized()
        // The request configuration is set before any reward ad controller is built, so every ad
        // they request carries these tags.
        val requestConfiguration = MobileAds.getRequestConfiguration().toBuilder()
            .setTagForChildDirectedTreatment(0)
            .setTagForUnderAgeOfConsent(1)
            .build()
        MobileAds.setRequestConfiguration(requestConfiguration)
        val managerActivity = rewardAdManager.activity
        val goldHeartAdUnitId = managerActivity.getString(2131951694)
        val onepickHeartAdUnitId = managerActivity.getString(2131951693)
        val goldHeartAd = RewardAdController(managerActivity, goldHeartAdUnitId, rewardAdManager, RewardType2.GOLD_HEART)
        // The ONEPICK_HEART controller is added before GOLD_HEART, and LevelPlay comes last, so
        // list positions follow this order.
        rewardAds.add(RewardAdController(managerActivity, onepickHeartAdUnitId, rewardAdManager, RewardType2.ONEPICK_HEART))
        rewardAds.add(goldHeartAd)

        SupportUtils.logDebug("initLevelPlay userIdx ${managerActivity.getUserIdx()}")
        // The user id takes the form "<idx>/android", for example 42 becomes "42/android". It is
        // set again after the server parameters are cleared, before init.
        IronSource.setUserId("${managerActivity.getUserIdx()}/android")
        val levelPlayAppKey = managerActivity.getString(2131951895)
        val levelPlayAd = IronSourceRewardedAd(managerActivity, levelPlayAppKey, rewardAdManager, RewardType2.GOLD_HEART_LEVELPLAY)
        managerActivity.getString(2131951894)
        IronSource.clearRewardedVideoServerParameters()
        IronSource.setUserId("${managerActivity.getUserIdx()}/android")
        IronSource.setLevelPlayRewardedVideoManualListener(IronSourceRewardListener(levelPlayAd))
        IronSource.init(managerActivity, levelPlayAppKey, { }, IronSource.AD_UNIT.REWARDED_VIDEO)
        rewardAds.add(levelPlayAd)

        activity.greenPInit()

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
            // The prompt is launched only on API 33 and above, only while the permission is not
            // granted, and only when no rationale is due.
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
            // A failure here is logged and swallowed, so the rest of the login steps still run.
            activity.firebaseCrashlytics.log("Notification permission request failed : ${e.message}")
        }

        Singular.setCustomUserId(data)
        val push_token: String? = AppPreferences.prefs.getString("FCM_TOKEN", null)
        val device_token: String? = AppPreferences.prefs.getString("DEVICE_TOKEN", null)
        // Without a push token, neither Singular nor the page is told about tokens. The device
        // token may still be null and is then sent as the text "null".
        if (push_token == null) {
            SupportUtils.logDebug("CommonWebView:onLogCat() :: push token is null")
        } else {
            Singular.setFCMDeviceToken(push_token)
            webView.evaluateJavascript(
                "common.logDog(\"$device_token\", \"$push_token\")"
            ) { }
        }

        activity.runOnUiThread { activity.saveADID() }

        activity.getTokTokTokURL()

        activity.connectTapjoy()

        activity.initTNK()

        activity.initBelnerex()

        activity.initializeAdFit()
    }


    private fun showBanner(url: String) {
        // matches() needs the whole string to fit, so only a bare path such as
        // "/main/star/3/board/17" or "/main/star/3/board/notice/5" shows the banner. A full URL
        // with scheme and host does not.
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
            admobNativeBannerView.visibility = View.GONE
        }
    }

    private fun onCreateWindowOpened(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        progressStart()
        // The popup WebView is handed back through the transport and the message is sent.
        // Returning true tells the WebView a new window was supplied.
        val newWebView = WebView(getBaseContext())
        newWebView.setWebViewClient(MainActivityWebViewClient(this))
        val transport = resultMsg?.obj as WebView.WebViewTransport
        transport.setWebView(newWebView)
        resultMsg!!.sendToTarget()
        return true
    }


    companion object {
        fun onCreateStep32(activity: MainActivity, src: String) {
            SupportUtils.logDebug("onLocation: $src")


            // 투표 레이어 일 때
            if (src.contains("#vote_layer")) {
                // The vote interstitial is preloaded when the vote layer opens, so it is ready
                // when onVoteAfter shows it.
                activity.runOnUiThread { activity.voteInterstitialAdService.preload() }
            }

            // find() matches anywhere in the string, so "/main/vote/ab-1/7?x=1" also hides the
            // native banner.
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
            // The offerwall is keyed by the picker uid plus a suffix, for example "abc" becomes
            // "abc_MISSION".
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
            // userIdx is set before show(), so the interstitial sees the current user.
            activity.voteInterstitialAdService.userIdx = userIdx
            activity.voteInterstitialAdService.show()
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
            SupportUtils.logDebug("onShouldOverrideUrlLoading!")
            if (request == null) {
                // Returning false lets the WebView load the request itself.
                return false
            }
            SupportUtils.logDebug("onShouldOverrideUrlLoading! webview ${request.url}")
            val requestUrl = request.url?.toString()
            // Logout does not end handling here. The same URL still goes through the checks below.
            if (requestUrl != null && requestUrl.contains("logout")) {
                IronSource.clearRewardedVideoServerParameters()
                activity.logout()
            }

            val url = request.url.toString()
            // Any URL containing these host strings leaves the WebView for the external browser,
            // and the WebView load is cancelled.
            if (url.contains("facebook.com") || url.contains("google.com")) {
                openExternalBrowser(activity, url)
                return true
            }

            activity.selectTabIcon(request.url?.toString())
            val target = request.url.toString()
            if (target.startsWith("intent://")) {
                try {
                    val intent = Intent.parseUri(target, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing the component and selector and adding BROWSABLE keeps the parsed
                    // intent from naming a specific activity. Only activities that accept
                    // browsable links can take it.
                    intent.component = null
                    intent.selector = null
                    val packageManager = activity.packageManager
                    // A missing package throws here and is caught below, so nothing opens. If the
                    // app is not installed, its store page opens instead.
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
                        activity.startActivity(intent)
                    }
                } catch (e: URISyntaxException) {
                    SupportUtils.logException(e)
                }
            }
            return true
        }
    }
}
