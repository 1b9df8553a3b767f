/*
 * Key listener shared by two DialogFragment subclasses. The action decides which subclass the
 * stored fragment is cast to and which static key handler receives the event; that handler's
 * boolean result is returned.
 */
package prirolix;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.tnkfactory.ad.basic.AdDetailNewsDialog;
import com.tnkfactory.ad.basic.AdDetailWebView;

public final class DialogFragmentKeyListener implements DialogInterface.OnKeyListener {
    public final DialogFragment dialog;
    public final int action;

    public DialogFragmentKeyListener(DialogFragment dialog, int payload) {
        this.action = payload;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int n, KeyEvent keyEvent) {
        // Case 0 is empty and falls out of the switch to the AdDetailNewsDialog call. Every other
        // action casts to AdDetailWebView, so a fragment of the other type throws
        // ClassCastException.
        switch (action) {
            default: {
                return AdDetailWebView.a((AdDetailWebView)dialog, dialogInterface, n, keyEvent);
            }
            case 0:
        }
        return AdDetailNewsDialog.a((AdDetailNewsDialog)dialog, dialogInterface, n, keyEvent);
    }
}
