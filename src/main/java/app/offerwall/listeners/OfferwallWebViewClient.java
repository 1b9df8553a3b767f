package app.offerwall.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallWebViewActivity;

public final class OfferwallWebViewClient extends WebViewClient {

    public final PointClickOfferwallWebViewActivity activity;

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslerror) {
        // Passes on to the default handling, which cancels the load on a certificate error.
        super.onReceivedSslError(webView, handler, sslerror);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if ((request.getUrl().toString() == null || !request.getUrl().toString().startsWith("intent://"))
                && (request.getUrl().toString() == null || !request.getUrl().toString().startsWith("market://"))) {
           try {
               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
               activity.startActivity(intent);
               return true;
           } catch (final Exception e) {
               e.printStackTrace();
               return true;
           }
        }

        // App and store links open as the page's own open() call opens them.
        try {
            new OfferHost(activity).open(request.getUrl().toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public OfferwallWebViewClient(PointClickOfferwallWebViewActivity activity) {
        super();
        this.activity = activity;
    }
}
