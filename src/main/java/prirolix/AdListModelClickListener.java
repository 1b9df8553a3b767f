/*
 * Forwards clicks to ITnkHeaderImpl for a TnkAdListModel, choosing between two static handlers by
 * the stored action.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.TnkAdListModel;
import com.tnkfactory.ad.basic.ITnkHeaderImpl;

public final class AdListModelClickListener implements View.OnClickListener {
    public final int action;
    public final TnkAdListModel model;

    public AdListModelClickListener(TnkAdListModel model, int payload) {
        this.action = payload;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        // Zero goes to a; every nonzero value, such as 1 or -1, goes to b.
        if (this.action != 0) {
            ITnkHeaderImpl.b(model, view);
            return;
        }
        ITnkHeaderImpl.a(model, view);
    }
}
