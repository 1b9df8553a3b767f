/*
 * Click listener bound to a TnkAdListCpsBasic that hands each click, with the clicked View, to one
 * of two static handlers on that class.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.TnkAdListCpsBasic;

public final class CpsBasicClickListener implements View.OnClickListener {
    public final int action;
    public final TnkAdListCpsBasic basic;

    public CpsBasicClickListener(TnkAdListCpsBasic basic, int payload) {
        this.action = payload;
        this.basic = basic;
    }

    @Override
    public final void onClick(View view) {
        // Only action 0 reaches a; any other value is routed to b, so an unexpected value still
        // runs a handler.
        switch (action) {
            case 0: {
                TnkAdListCpsBasic.a(basic, view);
                break;
            }
            default: {
                TnkAdListCpsBasic.b(basic, view);
                break;
            }
        }
    }
}
