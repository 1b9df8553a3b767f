/*
 * Routes clicks inside a CpsDetailWebDialog to one of two static handlers, passing the dialog and
 * the clicked View.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.CpsDetailWebDialog;

public final class CpsDetailClickListener implements View.OnClickListener {
    public final int action;
    public final CpsDetailWebDialog dialog;

    public CpsDetailClickListener(CpsDetailWebDialog dialog, int payload) {
        this.action = payload;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 selects a; all other values select b and return early.
        if (this.action != 0) {
            CpsDetailWebDialog.b(dialog, view);
            return;
        }
        CpsDetailWebDialog.a(dialog, view);
    }
}
