/*
 * Click listener for a PlacementViewPagerLayout that forwards each click, with the layout and the
 * clicked View, to one of three static handlers chosen by the action fixed at construction.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.PlacementViewPagerLayout;

public final class PlacementPagerClickListener implements View.OnClickListener {
    public final int action;
    public final PlacementViewPagerLayout layout;

    public PlacementPagerClickListener(PlacementViewPagerLayout layout, int payload) {
        this.action = payload;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        // 0 goes to a and 1 to b; every other value, such as 2 or -1, goes to c.
        switch (action) {
            case 0: {
                PlacementViewPagerLayout.a(layout, view);
                break;
            }
            case 1: {
                PlacementViewPagerLayout.b(layout, view);
                break;
            }
            default: {
                PlacementViewPagerLayout.c(layout, view);
                break;
            }
        }
    }
}
