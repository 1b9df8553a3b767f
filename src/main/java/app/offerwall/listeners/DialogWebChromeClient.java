/*
 * Chrome client for a WebView shown in a popup Dialog. It inherits the mode 0 behaviour of
 * OfferwallWebChromeClient, such as alerts and nested windows. When the page closes its window, it
 * dismisses the dialog and destroys the WebView.
 */
package app.offerwall.listeners;

import android.app.Dialog;
import android.webkit.WebView;

import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallWebViewActivity;

public final class DialogWebChromeClient extends OfferwallWebChromeClient {

    public final Dialog dialog;

    @Override
    public final void onCloseWindow(WebView webView) {
        dialog.dismiss();
        webView.destroy();
    }

    public DialogWebChromeClient(OfferwallWebChromeClient chromeClient, Dialog dialog) {
        // The host is taken from the parent client. Inherited progress handling therefore still
        // clears the history of that host activity's main WebView.
        super((PointClickOfferwallWebViewActivity) chromeClient.host, 0);
        this.dialog = dialog;
    }
}
