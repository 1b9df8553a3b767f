/*
 * Adapts two-argument CommonWebView callbacks to one generic function. Modes 0, 1 and 2 pass two
 * Strings to the save-preference, ad-load and news callbacks, and any other mode passes two
 * Booleans to onRewardLoad. Arguments are cast before the callback is looked up, so a bad argument
 * throws even when the callback is unset.
 */
package ads.ui

import app.support.logging.SupportUtils
import com.brarorio.android.components.CommonWebView

class JsStorageInvoker : (Any?, Any?) -> Any? {

    val view: CommonWebView
    val mode: Int

    constructor(view: CommonWebView, mode: Int) : super() {
        this.view = view
        this.mode = mode
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val key = p1 as String
                val value = p2 as String
                SupportUtils.logDebug("jsInterface onSaveSharedPreference")
                view.onSaveSharedPreference?.invoke(key, value)
                return Unit
            }

            1 -> {
                val userIdx = p1 as String
                val uuid = p2 as String
                view.onPointclickAdLoad?.invoke(userIdx, uuid)
                return Unit
            }

            2 -> {
                val newsJson = p1 as String
                val config = p2 as String
                view.onShowOpenNews?.invoke(newsJson, config)
                return Unit
            }

            else -> {
                // An unlisted mode such as 9 lands here and needs Boolean arguments.
                val first = p1 as Boolean
                val second = p2 as Boolean
                SupportUtils.logDebug("onRewardLoad: " + first + ", " + second)
                view.onRewardLoad?.invoke(first, second)
                return Unit
            }
        }
    }
}
