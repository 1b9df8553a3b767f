// Stand-in for the Singular SDK (not served by any registry here): only the members this project calls.
package com.singular.sdk;

import android.content.Context;

/** The object the WebView exposes as "Singular"; it only keeps its context and the web view id it is tied to. */
public class SingularJSInterface {

    private final Context context;
    private int webViewId;

    public SingularJSInterface(Context context) {
        this.context = context;
    }

    public void setWebViewId(int id) {
        webViewId = id;
    }

    public int getWebViewId() {
        return webViewId;
    }
}
