/*
 * Binds and unbinds the four view fields of CommonAdListFragment in the ButterKnife way. The
 * constructor assigns the recycler view, the error text, the refresh layout and the back-to-top
 * button from the inflated root. Each one is a required lookup. unbind nulls those fields and the
 * target, so anything that touches them after the fragment's onDestroy sees null. A second call
 * throws.
 */
package kr.co.cyvevia.sdk.offerwall.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

import kr.co.cyvevia.sdk.offerwall.R;

public class CommonAdListFragment_ViewBinding implements Unbinder {
    public CommonAdListFragment target;

    @UiThread
    public CommonAdListFragment_ViewBinding(CommonAdListFragment commonAdListFragment, View view) {
        this.target = commonAdListFragment;
        // Each required lookup throws, naming the field, when fragment_common_ad_list lacks the id
        // or holds a view of another type, so a broken layout fails inside onCreateView.
        commonAdListFragment.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        commonAdListFragment.tvErrorMessage = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
        commonAdListFragment.swprlRefreshOfferwallAdList = (SwipeRefreshLayout) Utils.findRequiredViewAsType(view, R.id.swprl_refresh_offerwall_ad_list, "field 'swprlRefreshOfferwallAdList'", SwipeRefreshLayout.class);
        commonAdListFragment.fabBackToTop = (FloatingActionButton) Utils.findRequiredViewAsType(view, R.id.fab_back_to_top_ad_list, "field 'fabBackToTop'", FloatingActionButton.class);
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        CommonAdListFragment commonAdListFragment = this.target;
        if (commonAdListFragment != null) {
            this.target = null;
            commonAdListFragment.recyclerView = null;
            commonAdListFragment.tvErrorMessage = null;
            commonAdListFragment.swprlRefreshOfferwallAdList = null;
            commonAdListFragment.fabBackToTop = null;
            return;
        }
        // This point is reached only on a second unbind, after the first call has set target to
        // null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
