/*
 * Adapts one CommonWebView callback to a generic one-argument function, so a single class can
 * stand for many JavaScript bridge entry points. An instance casts its argument to the type its
 * mode expects, invokes the matching nullable callback if one is set, and returns Unit, so callers
 * get no value back.
 */
package ads.ui

import app.support.logging.SupportUtils
import com.brarorio.android.components.CommonWebView

/**
 * Wraps one single-argument CommonWebView callback, chosen by mode 0 to 8. Any other mode does
 * nothing.
 */
class JsBridgeInvoker : (Any?) -> Any? {

    /**
     * Typed as Any?, but every handled mode casts it to CommonWebView, so any other object throws
     * ClassCastException on invoke.
     */
    val view: Any?
    val mode: Int

    constructor(view: Any?, mode: Int) : super() {
        this.view = view
        this.mode = mode
    }

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val webView = view as CommonWebView
                // These casts are to non-null types, so a null or wrongly typed argument throws
                // before the callback is reached.
                val lang = p1 as String
                webView.onSetLanguage?.invoke(lang)
                return Unit
            }

            1 -> {
                val webView = view as CommonWebView
                val value = p1 as String
                webView.onLocation?.invoke(value)
                return Unit
            }

            2 -> {
                val webView = view as CommonWebView
                val key = p1 as String
                // Modes 2, 3, 4, 6 and 8 write a debug line before calling; the other modes call
                // without logging.
                SupportUtils.logDebug("jsInterface onGetSharedPreference")
                webView.onGetSharedPreference?.invoke(key)
                return Unit
            }

            3 -> {
                val webView = view as CommonWebView
                val productId = p1 as String
                SupportUtils.logDebug("jsInterface onCheckPurchase")
                webView.onCheckPurchase?.invoke(productId)
                return Unit
            }

            4 -> {
                val webView = view as CommonWebView
                // Mode 4 alone expects an Int, so a String such as "5" throws here.
                val value = p1 as Int
                SupportUtils.logDebug("jsInterface onRequestReview")
                webView.onRequestReview?.invoke(value)
                return Unit
            }

            5 -> {
                val webView = view as CommonWebView
                val value = p1 as String
                webView.onLogCat?.invoke(value)
                return Unit
            }

            6 -> {
                val webView = view as CommonWebView
                val url = p1 as String
                SupportUtils.logDebug("jsInterface onOpenShopPage")
                webView.onOpenShopPage?.invoke(url)
                return Unit
            }

            7 -> {
                val webView = view as CommonWebView
                val value = p1 as String
                webView.onShowPointclickMission?.invoke(value)
                return Unit
            }

            8 -> {
                val webView = view as CommonWebView
                val voteQty = p1 as String
                SupportUtils.logDebug("onVotezAfter: " + voteQty)
                webView.onVoteAfter?.invoke(voteQty)
                return Unit
            }

        }
        return Unit
    }
}
