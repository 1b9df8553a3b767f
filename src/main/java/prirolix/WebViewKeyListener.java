/*
 * Dialog key listener holding a WebView. It returns the result of whichever static key handler the
 * action selects, so that handler's boolean decides whether the key event counts as consumed.
 */
package prirolix;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.tnkfactory.ad.basic.AdDetailWebView;
import com.tnkfactory.ad.basic.CpsDetailWebDialog;

public final class WebViewKeyListener implements DialogInterface.OnKeyListener {
    public final WebView webView;
    public final int action;

    public WebViewKeyListener(WebView webView, int payload) {
        this.action = payload;
        this.webView = webView;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int n, KeyEvent keyEvent) {
        // Action 0 uses AdDetailWebView's nested handler, and every other value uses
        // CpsDetailWebDialog's; this tests for zero, whereas most listeners here test for nonzero.
        if (action == 0) {
            return AdDetailWebView.WebChromeClientClass.a(webView, dialogInterface, n, keyEvent);
        }
        return CpsDetailWebDialog.WebChromeClientClass.a(webView, dialogInterface, n, keyEvent);
    }
}
