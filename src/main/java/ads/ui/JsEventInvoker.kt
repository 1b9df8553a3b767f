package ads.ui

import app.support.logging.SupportUtils
import com.brarorio.android.components.CommonWebView

class JsEventInvoker : (Any?, Any?, Any?, Any?) -> Any? {

    val view: CommonWebView
    val mode: Int

    constructor(view: CommonWebView, mode: Int) : super() {
        this.view = view
        this.mode = mode
    }

    /**
     * Mode 0 casts p1 to p3 to String and p4 to Long for onScheduledNotificationUrl. Any other mode sends two
     * Strings and two nullable Strings to onRequestRewardAds. A wrong type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (mode) {
            0 -> {
                val time = p4 as Long
                val title = p1 as String
                val subject = p2 as String
                val url = p3 as String
                view.onScheduledNotificationUrl?.invoke(title, subject, url, time)
                return Unit
            }

            else -> {
                val type = p1 as String
                val state = p2 as String
                SupportUtils.logDebug("jsInterface onRequestRewardAds")
                view.onRequestRewardAds?.invoke(type, state, p3 as String?, p4 as String?)
                return Unit
            }
        }
    }
}
