package callbacks;

import android.view.View;

import kr.co.cyvevia.sdk.offerwall.ui.fragments.CommonAdListFragment;

/**
 * Kind 2: the ad list's "back to top" button scrolls the list to its first ad.
 */
public final class CallbackObserver implements View.OnClickListener {
    public final CommonAdListFragment fragment;
    public final int kind;

    public CallbackObserver(CommonAdListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.recyclerView.smoothScrollToPosition(0);
    }
}
