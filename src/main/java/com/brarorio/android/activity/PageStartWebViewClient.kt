/*
 * On every page start, opens the starting URL in the external browser through
 * DateUtils.openBrowser, tells MainActivity to stop its progress display even when the URL is
 * null, and then runs the default handling.
 */
package com.brarorio.android.activity

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import util.DateUtils

class PageStartWebViewClient(private val activity: MainActivity) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (url != null) {
            DateUtils.openBrowser(activity, url)
        }

        activity.progressStop()
        super.onPageStarted(view, url, favicon)
    }
}
