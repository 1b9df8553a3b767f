/*
 * Routes view clicks to static fragment handlers by a final type code. Code 0 goes to
 * BridgePageFragment's event handler, code 1 to GreenpCsFragment's attachment opener, and every
 * other value to GreenpSearchToolbarFragment's stay-event handler.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public FragmentClickListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * The fragment is cast per click, so a mismatched fragment type fails with ClassCastException
     * here and not when the listener is built.
     */
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BridgePageFragment.onBridgeEventClick((BridgePageFragment) this.fragment, view);
                return;
            case 1:
                GreenpCsFragment.onOpenCsAttachedFileClick((GreenpCsFragment) this.fragment, view);
                return;
            default:
                GreenpSearchToolbarFragment.onStayEventClick((GreenpSearchToolbarFragment) this.fragment, view);
                return;
        }
    }
}
