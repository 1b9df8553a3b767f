/*
 * Click listener for an AdListEventDialog that forwards each click, with the dialog and the
 * clicked View, to one of three static handlers chosen by the action set at construction.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.AdListEventDialog;

public final class EventDialogClickListener implements View.OnClickListener {
    public final int action;
    public final AdListEventDialog dialog;

    public EventDialogClickListener(AdListEventDialog dialog, int payload) {
        this.action = payload;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // 0 maps to a and 1 to b; every other value, including 2 and negatives, maps to c.
        switch (action) {
            case 0: {
                AdListEventDialog.a(dialog, view);
                break;
            }
            case 1: {
                AdListEventDialog.b(dialog, view);
                break;
            }
            default: {
                AdListEventDialog.c(dialog, view);
                break;
            }
        }
    }
}
