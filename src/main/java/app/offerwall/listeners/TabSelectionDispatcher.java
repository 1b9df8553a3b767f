/*
 * Routes tab layout events by kind: kind 0 drives the offerwall main activity's ad list pager, and
 * any other kind treats the owner as a ViewPager and moves it to the selected tab. Unselect and
 * reselect events reach only empty handlers or nothing.
 */
package app.offerwall.listeners;

import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;

import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity;

/**
 * 탭 전환 동작을 정의하는 클래스입니다.
 */
public final class TabSelectionDispatcher implements TabLayout.OnTabSelectedListener {

    public final int kind;
    public final KeyEvent.Callback owner;

    /**
     * 생성자 입니다.
     * @param owner 탭 동작의 대상
     * @param kind 동작 구분값
     */
    public TabSelectionDispatcher(final KeyEvent.Callback owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private void handleTabSelectedPrimary(final Tab tab) {
        // Valid only for kind 0; the owner must be the main activity or the cast fails.
        final PointClickOfferwallMainActivity mainActivity = (PointClickOfferwallMainActivity) owner;

        mainActivity.vpAdList.setCurrentItem(tab.getPosition());
        // Notifies the pager adapter after the page change so it re-evaluates its pages for the
        // new selection.
        mainActivity.pagerAdapter.notifyDataSetChanged();
    }

    private void handleTabSelectedSecondary(final Tab tab) {
    }

    private void handleTabUnselectedPrimary(final Tab tab) {
    }

    private void handleTabUnselectedSecondary(final Tab tab) {
    }

    @Override
    public void onTabSelected(final Tab tab) {
        switch (kind) {
            case 0: {
                handleTabSelectedPrimary(tab);
                break;
            }


            // For any kind besides 0 the owner must itself be a ViewPager, and the tab index is
            // used directly as the page index.
            default: {
                ((ViewPager) owner).setCurrentItem(tab.getPosition());
                break;
            }


        }

    }

    @Override
    public void onTabUnselected(final Tab tab) {

        switch (kind) {

            case 0: {
                handleTabUnselectedPrimary(tab);
                break;
            }

            default: {
                break;
            }

        }
    }

    @Override
    public void onTabReselected(final Tab tab) {
        switch (kind) {

            case 0: {
                // Reselection goes to the secondary selection handler, whose body is empty.
                handleTabSelectedSecondary(tab);
                break;
            }
            default: {
                break;
            }


        }
    }
}
