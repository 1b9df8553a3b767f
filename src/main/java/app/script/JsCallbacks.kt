package app.script

import android.webkit.WebView

/** Hands a dialog's answer back to the page: its callback id answers as the bridge's callbacks do, `<id>.callback(success, payload)`. */
object JsCallbacks {
    fun send(webView: WebView, callbackId: String) {
        webView.post { webView.evaluateJavascript("$callbackId.callback(true, {})", null) }
    }
}
