/*
 * Sends clicks in a TnkFilterDialog to one of two static handlers, with the dialog and the clicked
 * View as arguments.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.TnkFilterDialog;

public final class FilterDialogClickListener implements View.OnClickListener {
    public final int action;
    public final TnkFilterDialog dialog;

    public FilterDialogClickListener(TnkFilterDialog dialog, int payload) {
        this.action = payload;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Nonzero actions go to b and return early; only 0 reaches a.
        if (this.action != 0) {
            TnkFilterDialog.b(dialog, view);
            return;
        }
        TnkFilterDialog.a(dialog, view);
    }
}
