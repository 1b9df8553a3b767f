/*
 * Dialog button listener that resolves a pending SSL error. Index 0 calls proceed, so the page
 * loads despite the certificate error, and any other index cancels the load.
 */
package app.offerwall.listeners;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslErrorClickListener implements DialogInterface.OnClickListener {

    public final int buttonIndex;
    public final SslErrorHandler handler;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The index is fixed at construction; the which argument from the dialog is ignored.
        switch (this.buttonIndex) {
            case 0:
                this.handler.proceed();
                return;
            default:
                this.handler.cancel();
                return;
        }
    }

    public SslErrorClickListener(SslErrorHandler handler, int buttonIndex) {
        super();
        this.buttonIndex = buttonIndex;
        this.handler = handler;
    }
}
