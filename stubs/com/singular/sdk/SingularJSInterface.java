// Stand-in for the Singular SDK (not served by any registry here): only the members this project calls.
package com.singular.sdk;

import android.content.Context;

/** The object the WebView exposes as "Singular"; it does nothing. */
public class SingularJSInterface {

    public SingularJSInterface(Context context) {
    }

    public void setWebViewId(int id) {
    }
}
