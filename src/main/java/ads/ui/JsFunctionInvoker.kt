/*
 * Adapts three-argument CommonWebView callbacks to a generic function chosen by mode: 0 for video
 * reward, 1 for in-app purchase, and any other value for URL sharing, each casting its arguments
 * and returning Unit.
 */
package ads.ui

import com.brarorio.android.components.CommonWebView

class JsFunctionInvoker : (Any?, Any?, Any?) -> Any? {

    val view: CommonWebView
    val mode: Int

    constructor(view: CommonWebView, mode: Int) : super() {
        this.view = view
        this.mode = mode
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                // Mode 0 reads p1 as String, p2 as Boolean and p3 as Long, and mismatched or null
                // values throw.
                val enabled = p2 as Boolean
                val time = p3 as Long
                val userIdx = p1 as String
                view.onVideoReward?.invoke(userIdx, enabled, time)
                return Unit
            }

            1 -> {
                val product = p1 as String
                view.onShowInAppPurchase?.invoke(product, p2 as String?, p3 as String?)
                return Unit
            }

            else -> {
                val title = p1 as String
                val subject = p2 as String
                val url = p3 as String
                view.onShareUrl?.invoke(title, subject, url)
                return Unit
            }
        }
    }
}
