/*
 * Routes link clicks inside a popup WebView. Links to the shop redirect path are opened in the
 * external browser and the dialog is closed. Every non-null URL is then handed to
 * MainActivity.handleUrl, whose result decides whether the WebView skips loading.
 */
package com.brarorio.android.activity

import android.webkit.WebView
import android.webkit.WebViewClient
import com.brarorio.android.components.CommonWebView
import app.support.logging.SupportUtils
import ads.ui.ScreenSizedDialog
import util.DateUtils

class ContentsPopupWebViewClient(private val webView: CommonWebView, private val dialog: ScreenSizedDialog, private val activity: MainActivity) :
    WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null) {
            if (url.contains("shop.sample.example/redirect")) {
                DateUtils.openBrowser(webView.context, url)

                dialog.dismiss()
            }

            SupportUtils.logDebug("contentsPopup.webViewClient shouldOverrideUrlLoading $url")
            // Redirect links also reach handleUrl after the dialog closes; a null URL is never
            // overridden.
            return activity.handleUrl(url)
        }

        return false
    }
}
