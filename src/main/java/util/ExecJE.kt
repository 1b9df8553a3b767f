package util

import android.webkit.WebView

/** Runs a script in the page on the web view's thread. */
fun execJE(webView: WebView, script: String) {
    webView.post { webView.evaluateJavascript(script, null) }
}
