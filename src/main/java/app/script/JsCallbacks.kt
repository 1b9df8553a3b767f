package app.script

import android.webkit.WebView

/** Hands a result back to the page: the script is run in the page. */
object JsCallbacks {
    fun send(webView: WebView, script: String) {
        webView.post { webView.evaluateJavascript(script, null) }
    }
}
