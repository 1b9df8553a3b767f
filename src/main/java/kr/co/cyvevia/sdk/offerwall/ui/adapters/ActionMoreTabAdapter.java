/*
 * Supplies the pages of a tab pager. getCount reports the tabCOunt given to the constructor, and
 * the pager asks getItem for indexes 0 up to that count minus one. Index 0 builds a
 * CommonAdListFragment that is configured only through its arguments Bundle. Index 1 builds a
 * RegisterQnAFragment. Any other index yields null.
 */
package kr.co.cyvevia.sdk.offerwall.ui.adapters;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;

import kr.co.cyvevia.sdk.offerwall.R;

import kr.co.cyvevia.sdk.offerwall.core.consts.OFFERWALL_DISPLAY_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_AD_KIND;
import kr.co.cyvevia.sdk.offerwall.ui.fragments.CommonAdListFragment;
import kr.co.cyvevia.sdk.offerwall.ui.fragments.RegisterQnAFragment;

public class ActionMoreTabAdapter extends FragmentStatePagerAdapter {
    public final int tabCOunt;

    @BindView(R.id.tv_history_date_limit)
    @SuppressLint("NonConstantResourceId")
    public TextView tvHistoryDateLimit;

    public ActionMoreTabAdapter(FragmentManager fm, int tabCOunt) {
        super(fm, tabCOunt);
        this.tabCOunt = tabCOunt;
    }

    @Override
    public final int getCount() {
        // The count is not tied to the switch in getItem. A count above 2 makes the pager request
        // indexes from 2 upward, and getItem returns null for those.
        return tabCOunt;
    }

    @Override
    public final Fragment getItem(int index) {
        switch (index) {
            case 0:
                Fragment fragment = new CommonAdListFragment();
                // The capacity of 2 matches the two entries put below.
                Bundle args = new Bundle(2);
                // These keys are the exact strings that CommonAdListFragment.onCreate reads back.
                // The enum constants travel as Serializable values, so the page opens in history
                // mode over all ad kinds.
                args.putSerializable("OFFERWALL_DISPLAY_KIND", OFFERWALL_DISPLAY_KIND.HISTORY_MODE);
                args.putSerializable("PARAM_AD_KIND", PARAM_AD_KIND.ALL);
                fragment.setArguments(args);
                return fragment;
            case 1:
                return new RegisterQnAFragment();
            default:
                return null;
        }
    }
}
