/*
 * Links rewarded-ad controllers to a web page. It keeps the registered controllers, starts shows
 * on request and turns each load, show and close outcome into a JavaScript call on the web view,
 * plus analytics for most outcomes. A show starts in showAd, which picks the first controller for
 * the reward type, sets isAdShowing and hands over the user index, the page key and a reward
 * action. The controllers' listeners then call the report methods, which clear isAdShowing; all
 * but reportLoadSuccess also call showBottomNavigation(false).
 */
package rewardedads

import com.google.firebase.analytics.FirebaseAnalytics
import com.brarorio.android.activity.ActionFunction
import com.brarorio.android.activity.MainActivity
import com.brarorio.android.components.CommonWebView
import com.singular.sdk.Singular

import java.util.LinkedHashSet
import java.util.Locale

import org.json.JSONObject

import app.support.logging.SupportUtils
import reward.RewardItem
import reward.RewardManager

class AdCallbackImpl(
    val activity: MainActivity,
    private val webView: CommonWebView,
    private val firebaseAnalytics: FirebaseAnalytics
) : AdCallback {

    /**
     * Insertion-ordered, so findControllerByRewardType returns the first controller added for a reward type.
     */
    val rewardAds =
        LinkedHashSet<RewardedAdController>()

    /**
     * True from the moment showAd hands an ad to a controller until a report method receives the
     * outcome.
     */
    var isAdShowing = false

    /** Set when the page asks for a load. */
    var loadRequested = false

    /**
     * Records a finished rewarded view: Singular receives a REWARD_VIDEO event, then the page gets
     * a show-succeeded response and Firebase gets show_ads_succeed.
     */
    fun reportShowSuccess(rewardType: RewardType) {
        isAdShowing = false
        SupportUtils.logDebug("onShowSuccess rewardType $rewardType")
        activity.showBottomNavigation(false)
        // Always ADMOB, whichever controller reported the show; lowercasing with Locale.ROOT gives
        // "admob" on any device locale.
        val adSource = AdSource.ADMOB
        val metric = JSONObject()
        metric.put("ad_source", adSource.name.lowercase(Locale.ROOT))
        // GOLD_HEART is tagged "gold"; every other reward type is tagged "onepick".
        metric.put("reward_type", if (rewardType == RewardType.GOLD_HEART) "gold" else "onepick")
        Singular.eventJSON("REWARD_VIDEO", metric)
        sendResponse(AdResponse.RESPONSE_SHOW_SUCCEED, rewardType)
        logEvent("show_ads_succeed", rewardType.key, "null")
    }

    fun findControllerByRewardType(rewardType: RewardType): RewardedAdController? =
        rewardAds.firstOrNull { it.rewardType == rewardType }

    fun logEvent(event: String, rewardType: String, message: String?) {
        val extra = activity.deviceInfo()
        extra.putString("RewardType", rewardType)
        extra.putString("ErrorMessage", message)
        firebaseAnalytics.logEvent(event, activity.deviceInfo())
    }

    /**
     * WebView calls must run on the UI thread, so the script is posted there even when a report
     * arrives from an SDK thread.
     */
    fun sendResponse(adResponse: AdResponse, rewardType: RewardType) {
        activity.runOnUiThread {
            // Calls the page's G function with both keys quoted, for example response key r and
            // reward key k give javascript:G('r', 'k'). The keys are inserted unescaped, so they
            // must not contain single quotes.
            webView.loadUrl("javascript:G('" + adResponse.key + "', '" + rewardType.key + "')")
        }
    }

    fun reportShowFailed(rewardType: RewardType, errorMessage: String?) {
        isAdShowing = false
        activity.showBottomNavigation(false)
        sendResponse(AdResponse.RESPONSE_SHOW_FAILED, rewardType)
        logEvent("show_ads_failed", rewardType.key, errorMessage)
    }

    /**
     * Unlike reportShowFailed, this leaves isAdShowing and the bottom navigation unchanged and
     * writes a debug log line.
     */
    fun onShowFailed(rewardType: RewardType, errorMessage: String?) {
        val key = rewardType.key
        SupportUtils.logDebug("show failed: $key - $errorMessage")
        sendResponse(AdResponse.RESPONSE_SHOW_FAILED, rewardType)
        logEvent("show_ads_failed", key, errorMessage)
    }

    fun reportClosed(rewardType: RewardType) {
        isAdShowing = false
        activity.showBottomNavigation(false)
        sendResponse(AdResponse.RESPONSE_CLOSE, rewardType)
    }

    fun reportLoadFailed(rewardType: RewardType, message: String?) {
        isAdShowing = false
        activity.showBottomNavigation(false)
        sendResponse(AdResponse.RESPONSE_LOAD_FAILED, rewardType)
        logEvent("load_ads_failed", rewardType.key, message)
    }

    /**
     * Only clears isAdShowing and notifies the page; the bottom navigation is not touched and no
     * analytics event is logged.
     */
    fun reportLoadSuccess(rewardType: RewardType) {
        isAdShowing = false
        sendResponse(AdResponse.RESPONSE_LOAD_SUCCEED, rewardType)
    }

    /**
     * Shows the loaded ad of the reward type for the signed-in user, keyed by the page's reward key;
     * the earned reward goes through ActionFunction's reward kind.
     */
    fun showAd(rewardType: RewardType, key: String) {
        // Null when no controller of that type is registered in rewardAds; the page then receives
        // a show-failed response and isAdShowing stays false.
        val controller = findControllerByRewardType(rewardType)
        if (controller == null) {
            reportShowFailed(rewardType, "no ad for $rewardType")
            return
        }
        isAdShowing = true
        // ONEPICK_HEART maps to its own reward item; every other reward type gets GOLD_HEART.
        val item = if (rewardType == RewardType.ONEPICK_HEART) RewardItem.ONEPICK_HEART else RewardItem.GOLD_HEART
        // The user index becomes the controller's user id and the page's key its custom data.
        controller.showAd(activity.userIdx.toString(), key, ActionFunction(3, RewardManager(activity, true), item))
    }
}
