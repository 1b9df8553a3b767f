/*
 * Click listener for one keyword row in a TnkCpsSearchDialog. It keeps both the dialog and the
 * row's KeywordHolder, so the static handler on KeywordHolder receives the row that was clicked.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.TnkCpsSearchDialog;

public final class CpsSearchKeywordClickListener implements View.OnClickListener {
    public final int action;
    public final TnkCpsSearchDialog dialog;
    /**
     * The clicked row's holder, passed unchanged together with the dialog on every click.
     */
    public final TnkCpsSearchDialog.KeywordHolder holder;

    public CpsSearchKeywordClickListener(TnkCpsSearchDialog dialog, TnkCpsSearchDialog.KeywordHolder holder, int payload) {
        this.action = payload;
        this.dialog = dialog;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // 0 selects a; anything else selects b.
        switch (action) {
            case 0: {
                TnkCpsSearchDialog.KeywordHolder.a(dialog, holder, view);
                break;
            }
            default: {
                TnkCpsSearchDialog.KeywordHolder.b(dialog, holder, view);
                break;
            }
        }
    }
}
