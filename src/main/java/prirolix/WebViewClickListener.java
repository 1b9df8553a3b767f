/*
 * Click listener for an AdDetailWebView that passes the view object and the clicked View to one of
 * two static handlers.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.AdDetailWebView;

public final class WebViewClickListener implements View.OnClickListener {
    public final int action;
    public final AdDetailWebView view;

    public WebViewClickListener(AdDetailWebView view, int payload) {
        this.action = payload;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // 0 reaches a; any other value reaches b. this.view is the detail view, while the
        // parameter is the clicked widget.
        switch (action) {
            case 0: {
                AdDetailWebView.a(this.view, view);
                break;
            }
            default: {
                AdDetailWebView.b(this.view, view);
                break;
            }
        }
    }
}
