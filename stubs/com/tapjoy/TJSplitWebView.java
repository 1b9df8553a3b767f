// Stand-in for the Tapjoy SDK (not served by any registry here): only the members this project calls.
package com.tapjoy;

import android.content.Context;
import android.widget.RelativeLayout;

public class TJSplitWebView extends RelativeLayout {
    public TJSplitWebView(Context context) {
        super(context);
    }

    // Lays the split view out again (called from a global layout listener).
    public void a() {
        requestLayout();
    }
}
