/*
 * Runs one of three deferred actions on obj, chosen by opt. Opt 12 calls cacheVisibleAds on an
 * AdListFragment, 15 sends an app-version call to the bridge's WebView, and any other value
 * re-lays out a CarouselLayoutManager.
 */
package app.callbacks3

import ads.ui.WebAppBridge
import app.offerwall.ui3.AdListFragment
import com.google.android.material.carousel.CarouselLayoutManager
import rewardedads.JsResultCallback

class ActionRunnable(val obj: Any, val opt: Int) : Runnable {
    override fun run() {
        // obj must match the type expected for opt; otherwise the cast throws ClassCastException.
        when (opt) {
            12 -> (obj as AdListFragment).cacheVisibleAds()
            15 -> (obj as WebAppBridge).webView.evaluateJavascript(
                "common.setAppVersion({\"version\":\"3.0.66\"})",
                JsResultCallback(0)
            )
            else -> (obj as CarouselLayoutManager).requestLayout()
        }
    }
}
