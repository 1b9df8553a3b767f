/*
 * Routes a dialog button click by a type code fixed at construction. Code 0 goes to the confirm
 * handler and any other value goes to the cancel handler, each receiving the dialog and the
 * clicked view.
 */
package com.belnerex.sdk.greenp.v3.ui.view.dialog;

import android.view.View;

public final class GreenpMessageDialogClickListener implements View.OnClickListener {
    public final int type;
    public final GreenpMessgeDialog dialog;

    /**
     * The type is final, so a given instance always routes to the same handler.
     */
    public GreenpMessageDialogClickListener(GreenpMessgeDialog greenpMessgeDialog, int type) {
        this.type = type;
        this.dialog = greenpMessgeDialog;
    }

    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GreenpMessgeDialog.Companion.onConfirmButtonClick(this.dialog, view);
                return;
            default:
                GreenpMessgeDialog.Companion.onCancelButtonClick(this.dialog, view);
                return;
        }
    }
}
