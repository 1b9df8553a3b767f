/*
 * Forwards clicks in an AdDetailNewsDialog to one of two static handlers, passing the dialog and
 * the clicked View.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.AdDetailNewsDialog;

public final class NewsDialogClickListener implements View.OnClickListener {
    public final int action;
    public final AdDetailNewsDialog dialog;

    public NewsDialogClickListener(AdDetailNewsDialog dialog, int payload) {
        this.action = payload;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // A nonzero action goes to the nested TimeHandler handler; 0 goes to the dialog class's
        // own a.
        if (this.action != 0) {
            AdDetailNewsDialog.TimeHandler.a(dialog, view);
            return;
        }
        AdDetailNewsDialog.a(dialog, view);
    }
}
