package rewardedads

import android.webkit.ValueCallback
import app.support.logging.SupportUtils

/** Logs what the page's script returned; mode names the native call that ran it. */
class JsResultCallback(val mode: Int) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        SupportUtils.logDebug("script result ($mode): $value")
    }
}
