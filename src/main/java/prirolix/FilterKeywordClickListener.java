/*
 * Click listener for a keyword row inside a TnkCpsSearchWithFilterDialog. It carries the dialog
 * and that row's KeywordHolder and passes both, plus the clicked View, to a static handler on the
 * holder class.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.TnkCpsSearchWithFilterDialog;

public final class FilterKeywordClickListener implements View.OnClickListener {
    public final int action;
    public final TnkCpsSearchWithFilterDialog dialog;
    /**
     * Identifies which row fired the click; it is fixed for each listener instance.
     */
    public final TnkCpsSearchWithFilterDialog.KeywordHolder holder;

    public FilterKeywordClickListener(TnkCpsSearchWithFilterDialog dialog, TnkCpsSearchWithFilterDialog.KeywordHolder holder, int payload) {
        this.action = payload;
        this.dialog = dialog;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 runs a; any other value runs b.
        switch (action) {
            case 0: {
                TnkCpsSearchWithFilterDialog.KeywordHolder.a(dialog, holder, view);
                break;
            }
            default: {
                TnkCpsSearchWithFilterDialog.KeywordHolder.b(dialog, holder, view);
                break;
            }
        }
    }
}
