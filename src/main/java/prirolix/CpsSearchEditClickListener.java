/*
 * Click listener for a TnkAdListCpsSearchEdt that passes the edit object and the clicked View to
 * one of two static handlers.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.TnkAdListCpsSearchEdt;

public final class CpsSearchEditClickListener implements View.OnClickListener {
    public final int action;
    public final TnkAdListCpsSearchEdt edit;

    public CpsSearchEditClickListener(TnkAdListCpsSearchEdt edit, int payload) {
        this.action = payload;
        this.edit = edit;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 reaches a, and any other value, not just 1, reaches b, so a stray action still
        // runs a handler instead of being ignored.
        switch (action) {
            case 0: {
                TnkAdListCpsSearchEdt.a(edit, view);
                break;
            }
            default: {
                TnkAdListCpsSearchEdt.b(edit, view);
                break;
            }
        }
    }
}
