/*
 * Supplies one CommonAdListFragment per tab. Each fragment's arguments carry the shared display
 * kind and the ad kind for its tab position, keyed by the simple names of the two enum classes.
 */
package app.offerwall.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import kr.co.cyvevia.sdk.offerwall.core.consts.OFFERWALL_DISPLAY_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_AD_KIND;
import kr.co.cyvevia.sdk.offerwall.ui.fragments.CommonAdListFragment;

public final class AdTabPagerAdapter extends FragmentStatePagerAdapter {
    public final OFFERWALL_DISPLAY_KIND displayKind;
    public final int pageCount;

    public AdTabPagerAdapter(FragmentManager fragmentManager, int i, OFFERWALL_DISPLAY_KIND offerwall_display_kind) {
        // The same int goes to the superclass as its behavior flag and is also kept as the page
        // count, so both depend on one value.
        super(fragmentManager, i);
        this.pageCount = i;
        this.displayKind = offerwall_display_kind;
    }

    @Override
    public final int getCount() {
        return this.pageCount;
    }

    @Override
    public final Fragment getItem(int i) {
        // PARAM_AD_KIND decides which ad kind each tab position lists.
        PARAM_AD_KIND adKindByTabPosition = PARAM_AD_KIND.getAdKindByTabPosition(i);
        // A fresh fragment is created on every call. The state-saving superclass decides when to
        // call this and restores saved state itself.
        CommonAdListFragment commonAdListFragment = new CommonAdListFragment();
        Bundle bundle = new Bundle(2);
        bundle.putSerializable(OFFERWALL_DISPLAY_KIND.class.getSimpleName(), this.displayKind);
        bundle.putSerializable(PARAM_AD_KIND.class.getSimpleName(), adKindByTabPosition);
        commonAdListFragment.setArguments(bundle);
        return commonAdListFragment;
    }
}
