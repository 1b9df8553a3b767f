package app.webbridge

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import co.vellezo.offerwall.ui.HelpWebViewActivity
import offerwall.VellezoHelper

/**
 * The help page's client: http(s) pages load in place, other addresses go through the offerwall's
 * links; a failed page shows the error view.
 */
class HelpWebViewClient(val activity: HelpWebViewActivity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handle(request.url)

    private fun handle(uri: Uri): Boolean {
        if (uri.scheme == "http" || uri.scheme == "https") return false
        val intent = VellezoHelper.resolveUriIntent(activity, uri) ?: return true
        VellezoHelper.startActivitySafely(activity, intent)
        return true
    }

    override fun onPageFinished(view: WebView, url: String?) {
        activity.showLoading(false)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            activity.showLoading(false)
            activity.showErrorView()
        }
    }
}
