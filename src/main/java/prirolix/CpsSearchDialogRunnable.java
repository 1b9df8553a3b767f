/*
 * Runnable tied to a TnkCpsSearchDialog; when run, it calls one of three static methods on that
 * class with the dialog, chosen by the action fixed at construction.
 */
package prirolix;

import com.tnkfactory.ad.basic.TnkCpsSearchDialog;

public final class CpsSearchDialogRunnable implements Runnable {
    public final int action;
    public final TnkCpsSearchDialog dialog;

    public CpsSearchDialogRunnable(TnkCpsSearchDialog dialog, int payload) {
        this.action = payload;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // The mapping is 0 to c, 1 to a and everything else to b, so the numbers do not follow the
        // method letters.
        switch (action) {
            case 0: {
                TnkCpsSearchDialog.c(dialog);
                break;
            }
            case 1: {
                TnkCpsSearchDialog.a(dialog);
                break;
            }
            default: {
                TnkCpsSearchDialog.b(dialog);
                break;
            }
        }
    }
}
