package com.brarorio.android.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import co.vellezo.offerwall.lumberjack.AOLumberjack

import com.belnerex.sdk.greenp.v3.GreenpReward
import com.belnerex.sdk.greenp.v3.OfferwallBuilder
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.kakao.adfit.AdFitSdk
import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy
import com.brarorio.android.R
import com.brarorio.android.components.CommonWebView
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import com.tapjoy.TJPlacementListener
import com.tnkfactory.ad.TnkAdConfig
import com.tnkfactory.ad.TnkOfferwall

import kf.m0_2

import kotlinx.coroutines.launch

import app.billing.WebViewListener
import ads.ui.ScreenSizedDialog
import app.support.logging.SupportUtils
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
import app.ads2.AppPreferences
import redirect.ShopRedirectHandler

class MainActivity : AppCompatActivity(), WebViewListener, TJPlacementListener, GreenpReward.OnGreenpRewardListener {

    lateinit var webView: CommonWebView
    private lateinit var contentsWebView: CommonWebView

    private var vellezoInitialized = false

    private lateinit var consentForm: ConsentForm
    private lateinit var consentInformation: ConsentInformation

    private fun moveToIntentUrlScheme(urlPath: String) {
        SupportUtils.logDebug("urlPath: $urlPath")
        Handler().postDelayed({
            if (::webView.isInitialized) {
                webView.url?.let {
                    if (it.contains("https://fsn-app.service.example/app") && urlPath.contains("main") && !webView.url!!.contains(urlPath)) {
                        webView.navigateTo(urlPath)
                    }
                }
            }
        }, 1500)
    }

    private fun navigate(url: String) {
        if (contentsViewVisibility()) {
            contentsWebView.stopLoading()
            webView.visibility = View.VISIBLE
            contentsWebView.visibility = View.GONE
        }
        webView.navigateTo(url)
    }

    var tnkOfferwall: TnkOfferwall? = null
    private lateinit var voteInterstitialAdService: InterstitialManager

    fun handleUrl(url: String): Boolean {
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
        return false
    }

    private var belneRexOfferWallBuilder: OfferwallBuilder? = null

    private fun initBelnerex() {
        belneRexOfferWallBuilder?.setAppUniqKey("111111")
    }

    private fun initVellezo() {
        if (vellezoInitialized) return

        val appKey = getString(R.string.vellezo_pub_app_key)
        if (appKey.isBlank() || appKey == "REPLACE_WITH_VELLEZO_APP_KEY") {
            SupportUtils.logWarningWithCaller("Vellezo app key is empty. Set vellezo_pub_app_key before showing offerwall.")
            return
        }

        val environment = Environment2.Production
        val context = applicationContext
        synchronized(VellezoHelper::class.java) {
            if (context != null) {
                try {
                    VellezoSdk.initializer.initialize(context, appKey)
                } catch (e: Exception) {
                    e.message
                }
            }
        }

        if (VellezoSdk.environment != environment) {
            VellezoSdk.environment = environment
            VellezoSdk.adRepository.clearAll()
            // Presets are chosen by the position of the environment in its enum
            VellezoSdk.config = when (VellezoSdk.environment.ordinal) {
                0 -> ConfigPresetProvider.primaryPreset
                1 -> ConfigPresetProvider.secondaryPreset
                3 -> ConfigPresetProvider.tertiaryPreset
                else -> ConfigPresetProvider.defaultPreset
            }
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

        val vellezoLoginListener = VellezoLoginListener(this)
        if (VellezoSdk.getContext() != null) {
            VellezoSdk.offerwallListener = vellezoLoginListener
        }
        syncVellezoUid()
        vellezoInitialized = true
    }

    private fun initTNK() {
        tnkOfferwall = TnkOfferwall(this).apply {
            TnkAdConfig.setPointIconDrawable(getDrawable(R.drawable.tnk_point_icon))
            TnkAdConfig.setPointIconDrawableWhite(getDrawable(R.drawable.tnk_point_icon))
            lifecycleScope.launch(m0_2.b) {
                val userIdx = AppPreferences.prefs.getString("USER_IDX", null)
                if (userIdx != null) {
                    tnkOfferwall?.setUserName(userIdx)
                }
            }
        }
    }

    private fun initializeAdFit() {
        AdFitSdk.register(webView)
        AdFitSdk.setVideoAdAutoPlayPolicy(AdFitVideoAutoPlayPolicy.WIFI_ONLY)
    }

    private fun loadForm() {
        // Loads a consent form and shows it when consent is required.
        UserMessagingPlatform.loadConsentForm(
            this,
            { consentForm ->
                this@MainActivity.consentForm = consentForm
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
        webView.clearData()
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
        webView.evaluateJavascript("vote.voteAdAfter(${voteInterstitialAdService.adResult})") {}
        SupportUtils.logDebug("voteInterstitialAdService 광고 닫힘")
    }

    private fun onExitInterstitialAdClosed() {
        SupportUtils.logDebug("exitInterstitialAdService 광고 닫힘")
        Toast.makeText(this, R.string.exit_toast_message, Toast.LENGTH_SHORT).show()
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
        resultMsg!!.sendToTarget()
        popupView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString() ?: return false
                if (URLUtil.isNetworkUrl(url)) return false
                dialog.dismiss()
                return handleUrl(url)
            }
        }
        return true
    }

    private fun onMainShouldOverrideUrlLoading(commonWebView: CommonWebView, view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url.toString()
        if (request != null) {
            if (url.contains("shop.service.example/redirect")) {
                ShopRedirectHandler.handle(commonWebView.context, url)
            }
            handleUrl(url)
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
}
