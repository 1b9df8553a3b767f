/*
 * Runnable bound to a TnkCpsSearchWithFilterDialog; each run calls one of three static methods on
 * that class with the dialog, picked by the stored action.
 */
package prirolix;

import com.tnkfactory.ad.basic.TnkCpsSearchWithFilterDialog;

public final class FilterSearchDialogRunnable implements Runnable {
    public final int action;
    public final TnkCpsSearchWithFilterDialog dialog;

    public FilterSearchDialogRunnable(TnkCpsSearchWithFilterDialog dialog, int payload) {
        this.action = payload;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // 0 runs a and 1 runs b, and every other value runs c; this differs from
        // CpsSearchDialogRunnable, where 0 maps to c.
        switch (action) {
            case 0: {
                TnkCpsSearchWithFilterDialog.a(dialog);
                break;
            }
            case 1: {
                TnkCpsSearchWithFilterDialog.b(dialog);
                break;
            }
            default: {
                TnkCpsSearchWithFilterDialog.c(dialog);
                break;
            }
        }
    }
}
