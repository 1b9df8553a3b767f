/*
 * Reacts to tab selection on the "action more" screen by matching the selected tab's label against
 * two string resources and switching the history date-limit notice text and alignment to match. It
 * then moves the activity's view pager to the tab's position and refreshes the tab adapter.
 * Reselect and unselect events are ignored.
 */
package app.offerwall.listeners;

import android.view.Gravity;
import android.widget.TextView;

import kr.co.cyvevia.sdk.offerwall.ui.activities.ActionMoreActivity;
import kr.co.cyvevia.sdk.offerwall.ui.adapters.ActionMoreTabAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;

/**
 * {@link ActionMoreActivity}의 Tab Listener 정의를 위한 Class 입니다.
 */
public final class ActionMoreTabListener implements TabLayout.OnTabSelectedListener {


    public final ActionMoreActivity activity;
    public final ActionMoreTabAdapter tabAdapter;

    /**
     *
     * @param tabAdapter TapAdapter
     */
    public ActionMoreTabListener(final ActionMoreActivity activity,
                                 final ActionMoreTabAdapter tabAdapter) {

        this.activity = activity;
        this.tabAdapter = tabAdapter;

    }

    @Override
    public void onTabSelected(final Tab tab) {

        final ActionMoreActivity activity = this.activity;

        // Tabs are recognised by their visible text, not their index, so a tab whose label matches
        // neither resource leaves the notice as it was.
        if(tab.getText().equals(activity.getResources().getString(2131952320))) {
            activity.tvHistoryDateLimit.setText(activity.getResources().getString(2131952209));
            activity.tvHistoryDateLimit.setGravity(Gravity.CENTER);
        }else if(tab.getText().equals(activity.getResources().getString(2131952318))) {
            activity.tvHistoryDateLimit.setText(activity.getResources().getString(2131952138));
            activity.tvHistoryDateLimit.setGravity(Gravity.LEFT);
        }
        // Runs for every selected tab, so the pager follows the selection even when the notice
        // text is unchanged.
        activity.viewPager.setCurrentItem(tab.getPosition());
        tabAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTabReselected(final Tab tab) {

    }

    @Override
    public void onTabUnselected(final Tab tab) {


    }
}
