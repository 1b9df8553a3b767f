/*
 * Shared click listener for a TnkAdCpsFilterDialog. Each instance is fixed to one of four static
 * handlers by its action number and forwards the dialog plus the clicked View on every click.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.TnkAdCpsFilterDialog;

public final class CpsFilterDialogClickListener implements View.OnClickListener {
    public final int action;
    public final TnkAdCpsFilterDialog dialog;

    public CpsFilterDialogClickListener(TnkAdCpsFilterDialog dialog, int payload) {
        this.action = payload;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Mapping: 0 goes to a, 1 to b, 2 to c, and any other number to d, so d is also the target
        // for values like 3 or -1.
        switch (action) {
            case 0: {
                TnkAdCpsFilterDialog.a(dialog, view);
                break;
            }
            case 1: {
                TnkAdCpsFilterDialog.b(dialog, view);
                break;
            }
            case 2: {
                TnkAdCpsFilterDialog.c(dialog, view);
                break;
            }
            default: {
                TnkAdCpsFilterDialog.d(dialog, view);
                break;
            }
        }
    }
}
