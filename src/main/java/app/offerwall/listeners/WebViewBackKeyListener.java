/*
 * Key listener for a Dialog holding a WebView. Back steps through the page history, and once no
 * history remains it hides and destroys the WebView and dismisses the dialog.
 */
package app.offerwall.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;

public final class WebViewBackKeyListener implements DialogInterface.OnKeyListener {

    public final WebView webView;

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Code 4 is KeyEvent.KEYCODE_BACK. Other keys return false so the dialog handles them as
        // usual.
        if (keyCode != 4) {
            return false;
        }
        // The down event is consumed without action, so each press acts once, on release.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        boolean canGoBack = this.webView.canGoBack();
        WebView webView = this.webView;
        if (canGoBack) {
            webView.goBack();
        } else {
            webView.setVisibility(8);
            webView.destroy();
            dialog.dismiss();
        }
        return true;
    }

    public WebViewBackKeyListener(WebView webView) {
        super();
        this.webView = webView;
    }
}
