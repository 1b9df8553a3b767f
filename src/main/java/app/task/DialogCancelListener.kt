/*
 * Sends the stored callback through JsCallbacks to the bridge's WebView when a dialog is
 * cancelled. The constructor taking a non-null callback selects kind 0, which always sends. The
 * other constructor selects kind 1, which sends only when callback is non-null.
 */
package app.task

import android.content.DialogInterface
import app.script.JsCallbacks

/**
 * 다이얼로그가 cancel 되면 callback을 webView로 전달한다.
 */
class DialogCancelListener private constructor(
    val kind: Int,
    val bridge: WebViewBridge,
    val callback: String?
) : DialogInterface.OnCancelListener {

    constructor(bridge: WebViewBridge, callback: String) : this(0, bridge, callback)

    constructor(callback: String?, bridge: WebViewBridge) : this(1, bridge, callback)

    override fun onCancel(dialog: DialogInterface) {
        when (kind) {
            0 -> {
                JsCallbacks.send(bridge.webView, callback!!)
            }

            else -> {
                callback?.let {
                    JsCallbacks.send(bridge.webView, it)
                }
            }
        }
    }
}
