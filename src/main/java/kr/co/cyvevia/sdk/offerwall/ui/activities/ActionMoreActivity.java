/*
 * Sets up the more screen in one pass of onCreate: layout, view binding, toolbar, the two tabs and
 * their pager, then the tab to start on. Swipes on the pager move the tab strip through
 * TabLayoutOnPageChangeListener, while tab selections go to ActionMoreTabListener, which is also
 * called by hand once at start. The up arrow finishes the screen and onDestroy releases its bound
 * views.
 */
package kr.co.cyvevia.sdk.offerwall.ui.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import app.common.Common;

import app.offerwall.listeners.ActionMoreTabListener;

import kr.co.cyvevia.sdk.offerwall.R;
import kr.co.cyvevia.sdk.offerwall.ui.adapters.ActionMoreTabAdapter;

/**
 * The offerwall's "more" screen: tab 0 the join history, tab 1 the question form. The tab to show
 * first comes in the EXTRA_TAB extra (history when absent).
 */
public class ActionMoreActivity extends AppCompatActivity {
    public static final String EXTRA_TAB = "action_more_tab";
    /**
     * Index of the question tab in the order the tabs are added below; callers pass it in
     * EXTRA_TAB.
     */
    public static final int TAB_QNA = 1;

    @BindView(R.id.toolbar_action_more_title) @SuppressLint("NonConstantResourceId")
    public Toolbar toolbarActionMoreTitle;
    @BindView(R.id.tl_action_more_menu) @SuppressLint("NonConstantResourceId")
    public TabLayout tlActionMoreMenu;
    @BindView(R.id.view_pager) @SuppressLint("NonConstantResourceId")
    public ViewPager viewPager;
    @BindView(R.id.tv_history_date_limit) @SuppressLint("NonConstantResourceId")
    public TextView tvHistoryDateLimit;

    public Unbinder unbinder;
    public ActionMoreTabAdapter tabAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cyvevia_activity_action_more);
        // Set before the pages are made: their fragments read it when they are constructed.
        Common.actionMoreActivity = this;
        // The @BindView fields stay null until this runs, and it needs the views that
        // setContentView has just inflated.
        unbinder = ButterKnife.bind(this, getWindow().getDecorView());

        setSupportActionBar(toolbarActionMoreTitle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.arrow_left);
        }

        tlActionMoreMenu.addTab(tlActionMoreMenu.newTab().setText(getString(R.string.cyvevia_tab_history)));
        tlActionMoreMenu.addTab(tlActionMoreMenu.newTab().setText(getString(R.string.cyvevia_tab_qna)));

        // The adapter is given the tab count, 2 here, so it has to be built after both tabs are
        // added.
        tabAdapter = new ActionMoreTabAdapter(getSupportFragmentManager(), tlActionMoreMenu.getTabCount());
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlActionMoreMenu));
        ActionMoreTabListener tabListener = new ActionMoreTabListener(this, tabAdapter);
        tlActionMoreMenu.addOnTabSelectedListener(tabListener);

        // The extra is used as a tab index: absent gives 0, the history, and TAB_QNA gives 1.
        TabLayout.Tab firstTab = tlActionMoreMenu.getTabAt(getIntent().getIntExtra(EXTRA_TAB, 0));
        firstTab.select();
        // The first tab is already selected, so selecting it again tells no listener.
        tabListener.onTabSelected(firstTab);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this screen rather than navigating to a parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Releases the view references ButterKnife bound in onCreate.
            unbinder.unbind();
        }
    }
}
