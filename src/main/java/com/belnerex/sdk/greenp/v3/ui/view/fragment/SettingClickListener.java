/*
 * Routes clicks using two untyped slots whose meaning depends on the type code. For code 0, first
 * is the search toolbar fragment and second is its EditText. For any other code, first is a
 * SettingData item and second is the main fragment.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment;

import android.view.View;
import android.widget.EditText;

import com.belnerex.sdk.greenp.v3.model.entity.SettingData;

public final class SettingClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * The order of the arguments differs between codes, so callers must match it. A wrong type
     * shows up only as a ClassCastException when the view is clicked.
     */
    public SettingClickListener(int type, Object obj, Object obj2) {
        this.type = type;
        this.first = obj;
        this.second = obj2;
    }

    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GreenpSearchToolbarFragment$onCreateView$2.onSearchClick((GreenpSearchToolbarFragment) this.first, (EditText) this.second, view);
                return;
            default:
                GreenpMainFragment.onSettingItemClick((SettingData) this.first, (GreenpMainFragment) this.second, view);
                return;
        }
    }
}
