/*
 * Cancel listener for a CpsDetailWebDialog: when the dialog interface is cancelled, it passes both
 * the dialog object and the cancelled interface to a static handler.
 */
package prirolix;

import android.content.DialogInterface;

import com.tnkfactory.ad.basic.CpsDetailWebDialog;

public final class CpsDetailCancelListener implements DialogInterface.OnCancelListener {
    public final int action;
    public final CpsDetailWebDialog dialog;

    public CpsDetailCancelListener(CpsDetailWebDialog dialog, int payload) {
        this.action = payload;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // A nonzero action sends the cancel to the nested WebChromeClientClass handler; zero sends
        // it to the dialog class's own a.
        if (action != 0) {
            CpsDetailWebDialog.WebChromeClientClass.a(dialog, dialogInterface);
            return;
        }
        CpsDetailWebDialog.a(dialog, dialogInterface);
    }
}
