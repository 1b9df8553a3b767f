/*
 * Runnable bound to an AdDetailWebView that, when run, calls one of two static methods on that
 * class with the view.
 */
package prirolix;

import com.tnkfactory.ad.basic.AdDetailWebView;

public final class WebViewRunnable implements Runnable {
    public final int action;
    public final AdDetailWebView view;

    public WebViewRunnable(AdDetailWebView view, int payload) {
        this.action = payload;
        this.view = view;
    }

    @Override
    public final void run() {
        // 0 runs a; all other values run b.
        switch (action) {
            case 0: {
                AdDetailWebView.a(view);
                break;
            }
            default: {
                AdDetailWebView.b(view);
                break;
            }
        }
    }
}
