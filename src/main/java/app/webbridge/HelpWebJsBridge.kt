/*
 * Exposes the help activity to JavaScript running in its web view. Getters read the SDK
 * parameters, and action methods finish the activity, open a parsed URI, start a participation
 * request or show an alert. Every method catches exceptions and returns false, null or 0 instead
 * of letting the exception reach the page. UI work goes through runOnUiThread, since interface
 * calls may arrive off the UI thread.
 */
package app.webbridge

import android.content.Context
import android.net.Uri
import app.offerwall.util.ErrorAction
import app.support.DispatchLambda
import callbacks.BridgeCallback
import co.vellezo.offerwall.ui.HelpWebViewActivity
import offerwall.ActivityFilter
import offerwall.IntentHelper
import offerwall.VellezoSdk as SdkConfig
import offerwall.api.AdRequests

/** The runnable the titled alert names (kind 26 of a merged runnable class). */
private typealias fz = AlertRunnable

/**
 * Object exposed to the help page's JavaScript.
 */
class HelpWebJsBridge(
    val activity: HelpWebViewActivity,
) {

    @android.webkit.JavascriptInterface
    fun setTitle(title: String?) {
        // JavaScript interface calls arrive on a background thread
        activity.runOnUiThread { activity.titleView.text = title }
    }

    @android.webkit.JavascriptInterface
    fun close(): Boolean {
        return try {
            activity.finish()
            true
        } catch (e: Exception) {
            false
        }
    }

    @android.webkit.JavascriptInterface
    fun perform(target: String?): Boolean {
        val ctx = activity as Context
        return try {
            // A null target fails at target!!, and the catch turns that into false, as it does for
            // any exception from resolving or starting the intent.
            ctx.startActivity(IntentHelper.resolveUriIntent(ctx, Uri.parse(target!!)))
            true
        } catch (e: Exception) {
            false
        }
    }

    @android.webkit.JavascriptInterface
    fun getDeviceModel(): String? = try {
        SdkConfig.getParams().deviceModel
    } catch (e: Exception) {
        null
    }

    @android.webkit.JavascriptInterface
    fun getAdvertisingId(): String? = try {
        SdkConfig.getParams().advertisingId
    } catch (e: Exception) {
        null
    }

    @android.webkit.JavascriptInterface
    fun getGender(): String? = try {
        // A missing gender makes !! throw, so the page receives null here; a missing birth year
        // likewise yields 0 from getBirthYear.
        SdkConfig.getParams().gender!!.value
    } catch (e: Exception) {
        null
    }

    @android.webkit.JavascriptInterface
    fun getBirthYear(): Int = try {
        SdkConfig.getParams().birthYear!!
    } catch (e: Exception) {
        0
    }

    @android.webkit.JavascriptInterface
    fun getUid(): String? = try {
        SdkConfig.getParams().uid
    } catch (e: Exception) {
        null
    }

    @android.webkit.JavascriptInterface
    fun participate(adsid: Int): String? {
        try {
            // Without a uid, the SDK's init listener, if one is set, is asked to handle login, and
            // no request is sent.
            if (SdkConfig.getParams().uid == null) {
                SdkConfig.initListener?.requestLogin(activity)
            } else {
                val success = BridgeCallback(this, 29)
                val request = AdRequests.participate(adsid)
                val filter = ActivityFilter(success)
                val map = app.rx.FunctionConsumer(filter, 20)
                val pickResult = DispatchLambda(success, 4)
                // The request is subscribed with a success consumer and an error action. Its
                // result never reaches JavaScript, because this method always returns null.
                request.subscribe(map, app.rx.FunctionConsumer(pickResult, 21), ErrorAction<Any?>(10))
            }
        } catch (ignored: Exception) {
        }
        return null
    }

    @android.webkit.JavascriptInterface
    fun showAlert(message: String?) {
        activity.runOnUiThread(AlertRunnable(this, message))
    }

    @android.webkit.JavascriptInterface
    fun showAlert(title: String?, message: String?) {
        // The two-argument overload builds the same runnable type with kind 26 and passes message
        // before title.
        activity.runOnUiThread(fz(this, 26, message, title))
    }

    @android.webkit.JavascriptInterface
    fun helloWorld() {
    }
}
