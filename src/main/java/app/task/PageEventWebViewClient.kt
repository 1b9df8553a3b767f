/*
 * Connects WebViewClient callbacks to the fragment's optional handlers. Page start and finish pass
 * the URL on, a load error calls errorHandler, and URL overriding asks overrideUrlHandler first.
 */
package app.task

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class PageEventWebViewClient(
    val pageStartedHandler: WebFragmentHandler?,
    val overrideUrlHandler: WebFragmentHandler?,
    val pageFinishedHandler: WebFragmentHandler?,
    val errorHandler: (() -> Unit)?
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        pageFinishedHandler?.invoke(url)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageStartedHandler?.invoke(url)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        errorHandler?.invoke()
    }

    /**
     * Returns true when the string overload handled the URL; otherwise the answer comes from
     * super's request-based overload.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        shouldOverrideUrlLoading(view, request.url.toString()) || super.shouldOverrideUrlLoading(view, request)

    /**
     * The handler's Any result is cast to Boolean?. Only a null handler falls through to super, so
     * a handler that returns false tells the WebView to load the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        overrideUrlHandler?.invoke(url) as Boolean? ?: super.shouldOverrideUrlLoading(view, url)
}
