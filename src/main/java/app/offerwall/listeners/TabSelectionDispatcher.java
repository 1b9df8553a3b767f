package app.offerwall.listeners;

import android.content.Context;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.brarorio.android.R;

import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity;
import kr.co.cyvevia.sdk.offerwall.ui.widget.CustomTabLayout;
import tabs.Tab;
import tabs.TabSelectedListener;

/**
 * 탭 전환 동작을 정의하는 클래스입니다.
 */
public final class TabSelectionDispatcher implements TabSelectedListener {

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
        final PointClickOfferwallMainActivity mainActivity = (PointClickOfferwallMainActivity) owner;

        mainActivity.vpAdList.setCurrentItem(tab.position);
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

            case 1: {
                ((CustomTabLayout) owner).highlightTab(tab);
                break;
            }

            default: {
                ((ViewPager) owner).setCurrentItem(tab.position);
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

            case 1: {

                final CustomTabLayout customTabLayout = (CustomTabLayout) owner;
                final View tabview = tab.customView;
                final TextView tvTab = (TextView) tabview.findViewById(R.id.tvTab);
                final Context context = tabview.getContext();
                tvTab.setTextColor(ContextCompat.getColor(context, 2131100721));
                Typeface typeface = ResourcesCompat.getFont(customTabLayout.getContext(), R.font.spoqa_hansans_neo_medium);
                tvTab.setTypeface(typeface);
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
                handleTabSelectedSecondary(tab);
                break;
            }
            case 1: {
                ((CustomTabLayout) owner).highlightTab(tab);
                break;
            }
            default: {
                break;
            }


        }
    }
}
