/*
 * Shows either the join history or a list of offerwall ads in a RecyclerView. onCreate reads the
 * display kind and the ad kind from the fragment arguments. onCreateView inflates and binds the
 * views and wires swipe-to-refresh and the back-to-top button. onStart and every refresh call
 * updateAdListView. That method clears the old list, installs a new single-column adapter and asks
 * the activity-scoped PointClickViewModel for results, which observers built around this fragment
 * receive. Views must be bound before updateAdListView runs, because it uses recyclerView
 * directly. onPause stores the scroll position in two fields.
 */
package kr.co.cyvevia.sdk.offerwall.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.support.logging.SupportUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import prirolix.OfferwallResultObserver2;
import prirolix.LiveDataObserver;

import app.common.Common;

import app.offerwall.ui.AdItemListAdapter;

import callbacks.CallbackObserver;

import kr.co.cyvevia.sdk.offerwall.R;
import kr.co.cyvevia.sdk.offerwall.core.consts.OFFERWALL_DISPLAY_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_AD_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.REQUEST_KIND;
import kr.co.cyvevia.sdk.offerwall.core.models.PointClickViewModel;
import kr.co.cyvevia.sdk.offerwall.ui.activities.ActionMoreActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity;

public class CommonAdListFragment extends Fragment {
    /**
     * Both activities are read from Common when the fragment is constructed, so these fields keep
     * whatever Common held at that moment.
     */
    public final PointClickOfferwallMainActivity mainActivity = Common.mainActivity;
    public final ActionMoreActivity actionMoreActivity = Common.actionMoreActivity;
    public AdItemListAdapter adListAdapter;
    @BindView(R.id.recycler_view)
    @SuppressLint("NonConstantResourceId")
    public RecyclerView recyclerView;
    @BindView(R.id.tv_error_message)
    @SuppressLint("NonConstantResourceId")
    public TextView tvErrorMessage;
    @BindView(R.id.swprl_refresh_offerwall_ad_list)
    @SuppressLint("NonConstantResourceId")
    public SwipeRefreshLayout swprlRefreshOfferwallAdList;
    @BindView(R.id.fab_back_to_top_ad_list)
    @SuppressLint("NonConstantResourceId")
    public FloatingActionButton fabBackToTop;
    public GridLayoutManager layoutManager;
    public Unbinder unbinder;
    public OFFERWALL_DISPLAY_KIND displayKind;
    public PARAM_AD_KIND adKind;
    /**
     * Filled by onPause with the adapter position of the first visible row.
     */
    public int firstVisiblePosition;
    /**
     * Filled by onPause with the pixel offset of the first visible row from the top padding.
     */
    public int firstVisibleOffset;

    /**
     * Every step is null-checked, so this can run before the first list is built.
     */
    public final void clearAdList() {
        if (layoutManager != null)
            layoutManager.removeAllViews();
        if (recyclerView != null)
            recyclerView.removeAllViews();
        if (adListAdapter != null) {
            // The size is taken before clear(), so the notification covers the real removed range;
            // for example, 12 items give notifyItemRangeRemoved(0, 12).
            int removedCount = adListAdapter.adItems.size();
            adListAdapter.adItems.clear();
            adListAdapter.notifyItemRangeRemoved(0, removedCount);
        }
    }

    public final void updateAdListView(OFFERWALL_DISPLAY_KIND displayKind, PARAM_AD_KIND paramAdKind) {
        clearAdList();
        // This is a process-wide AppCompat switch, not a setting of this fragment.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 lays the grid out as a single column.
        layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        // Each call builds a new adapter, so items from an earlier request do not carry over; the
        // list fills only when an observer delivers results.
        adListAdapter = new AdItemListAdapter();

        // The adapter gets the display kind from the parameter, while the request below uses the
        // display kind from the fragment arguments.
        adListAdapter.displayKind = displayKind;
        recyclerView.setAdapter(adListAdapter);

        recyclerView.setNestedScrollingEnabled(false);
        // Any exception here is logged, not rethrown. That includes a null activity or a null
        // display kind or ad kind. The new empty adapter then stays in place. Display kinds other
        // than the three cases below send no request.
        try {
            PointClickOfferwallMainActivity activity = this.mainActivity;
            // The request follows the display kind from the arguments, not the parameter.
            switch (this.displayKind) {
                case HISTORY_MODE:
                    // The provider is scoped to the main activity, so every fragment of that
                    // activity shares one PointClickViewModel. NewInstanceFactory creates it with
                    // its no-argument constructor the first time.
                    PointClickViewModel mainModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(PointClickViewModel.class);
                    // History results are observed for this fragment's lifecycle. Ad-list results
                    // below are observed for the fragment's view lifecycle.
                    mainModel.getJoinHistoryList(REQUEST_KIND.BASIC_HISTORY_LIST, Common.getAppVersion(), activity.placementUid, activity.pickerUid, Common.getStoredToken()).observe(this, new LiveDataObserver(this, 11));
                    break;
                case CARD_MODE:
                case BANNER_MODE:
                    // An ad kind that matches no case below leaves requestKind null, and that null
                    // is passed to getAdList.
                    REQUEST_KIND requestKind = null;
                    switch (paramAdKind) {
                        case ALL:
                            requestKind = REQUEST_KIND.BASIC_GET_LIST_AOS_ALL;
                            break;
                        case CPI:
                            requestKind = REQUEST_KIND.BASIC_GET_LIST_AOS_CPI;
                            break;
                        case CPA:
                            requestKind = REQUEST_KIND.BASIC_GET_LIST_AOS_CPA;
                            break;
                        case CPE:
                            requestKind = REQUEST_KIND.BASIC_GET_LIST_AOS_CPE;
                            break;
                        case SHOPPING:
                            requestKind = REQUEST_KIND.BASIC_GET_LIST_AOS_SHOPPING;
                            break;
                        case PARTICIPATE:
                            requestKind = REQUEST_KIND.BASIC_GET_LIST_AOS_PARTICIPATE;
                            break;
                    }
                    PointClickViewModel offerwallModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(PointClickViewModel.class);
                    // The arguments are not in the order used by getJoinHistoryList: here the
                    // token comes before pickerUid, and the IP address is added at the end.
                    offerwallModel.getAdList(requestKind, Common.getAppVersion(), activity.placementUid, Common.getStoredToken(), activity.pickerUid, Common.getIpAddress())
                            .observe(getViewLifecycleOwner(), new OfferwallResultObserver2(this, paramAdKind, 3));
                    break;
            }
        } catch (Exception exception) {
            // The full stack trace is folded into the warning text.
            SupportUtils.logWarningWithCaller("Fail to updateAdItemListView. Exception=" + Log.getStackTraceString(exception));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both kinds stay null, and updateAdListView then fails inside its try
        // block without making a request.
        if (getArguments() != null) {
            displayKind = (OFFERWALL_DISPLAY_KIND) getArguments().getSerializable("OFFERWALL_DISPLAY_KIND");
            adKind = (PARAM_AD_KIND) getArguments().getSerializable("PARAM_AD_KIND");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_ad_list, container, false);
        // The Unbinder is kept so that onDestroy can clear the view fields; each new view replaces
        // the stored one.
        unbinder = ButterKnife.bind(this, rootView);

        // The spinner is stopped right after the rebuild starts, without waiting for results to
        // arrive.
        swprlRefreshOfferwallAdList.setOnRefreshListener(() -> { updateAdListView(displayKind, adKind); swprlRefreshOfferwallAdList.setRefreshing(false); });
        fabBackToTop.setOnClickListener(new CallbackObserver(this, 2));
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unbinding happens in onDestroy rather than when the view is destroyed, so the view
        // fields stay set until the fragment itself goes away.
        if (unbinder != null) {
            unbinder.unbind();
            SupportUtils.logDebug("ButterKnife unbinded successfully.");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Save the current scroll position.
        if (layoutManager != null) {
            // Position -1 is stored when no row is visible.
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            View startView = recyclerView.getChildAt(0);
            // The offset is the first child's top minus the top padding. For example, a top of 40
            // px with 16 px padding stores 24. A row partly scrolled off the top gives a negative
            // value.
            firstVisibleOffset = (startView == null) ? 0 : (startView.getTop() - recyclerView.getPaddingTop());
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This runs on every start, so returning to the fragment clears the list and requests it
        // again.
        updateAdListView(displayKind, adKind);
    }
}
