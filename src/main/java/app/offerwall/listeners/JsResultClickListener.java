/*
 * Dialog button listener that settles a pending JavaScript dialog result. Index 1 cancels it,
 * while 0 or any other index confirms it, which lets the page's waiting alert or confirm call
 * return.
 */
package app.offerwall.listeners;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultClickListener implements DialogInterface.OnClickListener {

    public final int buttonIndex;
    public final android.webkit.JsResult result;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The index comes from the constructor; the which argument passed by the dialog is not
        // consulted.
        switch (this.buttonIndex) {
            case 0:
                this.result.confirm();
                return;
            case 1:
                this.result.cancel();
                return;
            default:
                this.result.confirm();
                return;
        }
    }

    public JsResultClickListener(android.webkit.JsResult result, int buttonIndex) {
        super();
        this.buttonIndex = buttonIndex;
        this.result = result;
    }
}
