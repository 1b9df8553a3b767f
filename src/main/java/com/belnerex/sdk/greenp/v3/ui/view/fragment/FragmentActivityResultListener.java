/*
 * Adapts an activity-result callback to one of two fragment handlers, chosen by a final type code.
 * Code 0 treats the fragment as a GreenpCsFragment and the result as a picked Uri. Every other
 * code treats them as a GreenpMainFragment and an ActivityResult.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

public final class FragmentActivityResultListener implements ActivityResultCallback {
    public final int type;
    public final Fragment fragment;

    public FragmentActivityResultListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Types are not checked at construction, so a fragment or result of the wrong class throws
     * ClassCastException only when the result arrives.
     */
    public final void onActivityResult(Object obj) {
        switch (this.type) {
            case 0:
                GreenpCsFragment.onCsAttachedFilePicked((GreenpCsFragment) this.fragment, (Uri) obj);
                return;
            default:
                GreenpMainFragment.onActivityResultReceived((GreenpMainFragment) this.fragment, (ActivityResult) obj);
                return;
        }
    }
}
