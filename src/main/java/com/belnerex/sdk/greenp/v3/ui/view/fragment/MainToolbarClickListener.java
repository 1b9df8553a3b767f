/*
 * Routes clicks on the main toolbar fragment by a final type code. Codes 0 and 1 go to the
 * completion action and menu handlers in GreenpMainToolbarFragment$onCreateView$1. Code 2 goes to
 * the toolbar button handler, and any other code goes to the toolbar menu handler. Each handler
 * receives the fragment and the clicked view.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment;

import android.view.View;

public final class MainToolbarClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Declared with the concrete fragment type, so no cast is needed at click time.
     */
    public final GreenpMainToolbarFragment fragment;

    public MainToolbarClickListener(GreenpMainToolbarFragment greenpMainToolbarFragment, int type) {
        this.type = type;
        this.fragment = greenpMainToolbarFragment;
    }

    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GreenpMainToolbarFragment$onCreateView$1.onCompleteActionClick(this.fragment, view);
                return;
            case 1:
                GreenpMainToolbarFragment$onCreateView$1.onCompleteMenuClick(this.fragment, view);
                return;
            case 2:
                GreenpMainToolbarFragment.onToolbarButtonClick(this.fragment, view);
                return;
            default:
                GreenpMainToolbarFragment.onToolbarMenuClick(this.fragment, view);
                return;
        }
    }
}
