/*
 * Click listener for a TnkCpsSearchWithFilterDialog that forwards each click to one of four
 * handlers, selected by the action number given at construction.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.TnkCpsSearchWithFilterDialog;

public final class FilterSearchDialogClickListener implements View.OnClickListener {
    public final int action;
    public final TnkCpsSearchWithFilterDialog dialog;

    public FilterSearchDialogClickListener(TnkCpsSearchWithFilterDialog dialog, int payload) {
        this.action = payload;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // Only this case uses an instance method that takes just the View; case 1, case 2
                // and the default pass the dialog explicitly to the static methods a, b and c.
                dialog.a(view);
                break;
            }
            case 1: {
                TnkCpsSearchWithFilterDialog.a(dialog, view);
                break;
            }
            case 2: {
                TnkCpsSearchWithFilterDialog.b(dialog, view);
                break;
            }
            // Any action other than 0, 1 or 2 lands here.
            default: {
                TnkCpsSearchWithFilterDialog.c(dialog, view);
                break;
            }
        }
    }
}
