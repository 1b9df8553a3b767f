/*
 * One click listener class serves several buttons of an AdListDetailView. The int given at
 * construction picks which static handler on that view receives each click, along with the clicked
 * View.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.AdListDetailView;

public final class AdListDetailClickListener implements View.OnClickListener {
    /**
     * Selects the handler: 0, 1 and 2 map to b, c and d, and any other value, including a negative
     * one, falls to a.
     */
    public final int action;
    public final AdListDetailView view;

    public AdListDetailClickListener(AdListDetailView view, int payload) {
        this.action = payload;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // this.view is the owning detail view, while the parameter view is the clicked
                // widget; the parameter shadows the field name.
                AdListDetailView.b(this.view, view);
                break;
            }
            case 1: {
                AdListDetailView.c(this.view, view);
                break;
            }
            case 2: {
                AdListDetailView.d(this.view, view);
                break;
            }
            default: {
                AdListDetailView.a(this.view, view);
                break;
            }
        }
    }
}
