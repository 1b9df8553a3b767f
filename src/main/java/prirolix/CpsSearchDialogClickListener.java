/*
 * Click listener for a TnkCpsSearchDialog that forwards each click to one of four handlers, picked
 * by the action fixed at construction.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.TnkCpsSearchDialog;

public final class CpsSearchDialogClickListener implements View.OnClickListener {
    public final int action;
    public final TnkCpsSearchDialog dialog;

    public CpsSearchDialogClickListener(TnkCpsSearchDialog dialog, int payload) {
        this.action = payload;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // Case 0 calls an instance method on the dialog with only the View, whereas the
                // other cases call static methods that take the dialog as their first argument.
                dialog.a(view);
                break;
            }
            case 1: {
                TnkCpsSearchDialog.a(dialog, view);
                break;
            }
            case 2: {
                TnkCpsSearchDialog.b(dialog, view);
                break;
            }
            // Every action outside 0 to 2 goes to c.
            default: {
                TnkCpsSearchDialog.c(dialog, view);
                break;
            }
        }
    }
}
