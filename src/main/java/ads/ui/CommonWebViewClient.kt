/*
 * Routes a CommonWebView's page and navigation events to optional callbacks stored on that view,
 * and falls back to the default WebViewClient behavior when a callback is absent or declines.
 * Image requests to two hosts go through a disk cache keyed by the URL's hash code. A cache hit is
 * served straight from the file, while a miss downloads the image into that file synchronously and
 * lets the WebView load the URL itself. Navigation is checked in order as intent URIs, then
 * http(s) links, then everything else as a custom scheme.
 */
package ads.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.support.logging.SupportUtils
import app.offerwall.util.CommonUtils
import com.brarorio.android.components.CommonWebView
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URISyntaxException
import java.net.URL
import java.util.regex.Pattern

class CommonWebViewClient : WebViewClient {

    /**
     * The client reads its callback fields on every event, so callbacks assigned after
     * construction still take effect.
     */
    val webView: CommonWebView
    /**
     * Used only to locate the image cache directory.
     */
    val context: Context

    constructor(webView: CommonWebView, context: Context) : super() {
        this.webView = webView
        this.context = context
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // A set onPageFinished callback replaces the default handling entirely rather than running
        // alongside it.
        if (webView.onPageFinished != null) {
            webView.onPageFinished!!.invoke(view, url)
        } else {
            super.onPageFinished(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, facIcon: Bitmap?) {
        if ((webView.onPageStarted != null) && webView.onPageStarted!!.invoke(view, url)) {
            webView.onPageStarted!!.invoke(view, url)
        }

        // The default handling runs whatever the callback returned.
        super.onPageStarted(view, url, facIcon)
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        val url = request.url.toString()
        // URLs containing this path skip caching even when imageCacheEnable is true.
        if (url.contains("menu-icon/vote-menu")) {
            return super.shouldInterceptRequest(view, request)
        }

        if (!webView.imageCacheEnable) {
            return super.shouldInterceptRequest(view, request)
        }
        // 이미지 캐싱 처리.
        if (url.contains("file.service.example") || url.contains("app.service.example")) {
            if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".jpeg")) {
                // The file name is the URL's String.hashCode plus .jpg for all three extensions;
                // for example, a .png URL whose hash is 42 is stored as 42.jpg.
                var cached: File? = File(
                    CommonUtils.getImageCacheDir(context),
                    url.hashCode().toString() + ".jpg"
                )

                if (!cached!!.exists()) cached = null

                if (cached != null && cached.exists()) {
                    return WebResourceResponse("image/*", "UTF-8", FileInputStream(cached))
                } else {
                    try {
                        val uc = URL(url).openConnection() as HttpURLConnection
                        uc.connect()
                        // Only a 200 response is written to disk, so other codes leave no file and
                        // the next request tries the download again.
                        if (uc.responseCode == 200) {
                            val `is` = uc.inputStream

                            cached = File(
                                CommonUtils.getImageCacheDir(
                                    context
                                ), url.hashCode().toString() + ".jpg"
                            )

                            val fos = FileOutputStream(cached)

                            // Copies the body in 4096-byte chunks until read returns -1.
                            val buf = ByteArray(4096)

                            var rb: Int
                            while ((`is`.read(buf).also { rb = it }) != -1) {
                                fos.write(buf, 0, rb)
                            }

                            fos.close()
                            `is`.close()
                        }
                    } catch (e: Exception) {
                        // On a failure during connect or copy, a partly written file is deleted so
                        // a later request does not find it as a hit.
                        cached?.delete()
                        e.printStackTrace()
                    }
                }
            }
        }

        // After a download, or for any request that is not cached, the WebView loads the URL
        // itself, and the new file serves only later requests.
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        var result = false
        val urlString = request?.url.toString()
        // A callback returning true claims the navigation, and none of the checks below run.
        if (webView.onShouldOverrideUrlLoading != null && webView
                .onShouldOverrideUrlLoading!!.invoke(view, request)
        ) {
            result = true
        } else {
            // An intent: URI with a browser_fallback_url extra loads that URL in this view and
            // returns true; otherwise the request falls through to the scheme check below.
            if (request != null && (request.url.scheme == "intent")) {
                try {
                    val uri = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                    val fallbackUrl = uri.getStringExtra("browser_fallback_url")

                    // Check for fallback url
                    if (fallbackUrl != null) {
                        view?.loadUrl(fallbackUrl)
                        SupportUtils.logDebug("fallback url: " + fallbackUrl)
                        return true
                    } else {
                        SupportUtils.logWarningWithCaller("Could not parse anythings")
                    }
                } catch (ex: URISyntaxException) {
                    SupportUtils.logWarningWithCaller(ex)
                }
            }

            val pattern = Pattern.compile("^https?://.*")
            val matcher = pattern.matcher(urlString)
            val isWebUri = matcher.matches()

            if (isWebUri) { // default http(s)
                // With back history the link is loaded into this view and consumed; on the first
                // page the default decision applies.
                if (view!!.canGoBack()) {
                    // regular link
                    view.loadUrl(urlString)
                    result = true
                } else {
                    result = super.shouldOverrideUrlLoading(view, request)
                }
            } else { // custom scheme
                // Custom schemes are always reported as handled, even when no onCustomScheme
                // callback is set.
                webView.onCustomScheme?.invoke(urlString)
                result = true
            }
        }
        return result
    }
}
