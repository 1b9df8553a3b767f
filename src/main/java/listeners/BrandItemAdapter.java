/*
 * Watches the floating panel's state changes and finishes the activity only on a move out of
 * EXPANDED into COLLAPSED or HIDDEN, so a panel still collapsed before it first opens does not
 * close the screen.
 */
package listeners;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import kr.co.cyvevia.sdk.offerwall.ui.activities.FloatingCpcActivity;

/**
 * Closes the floating CPC screen once its panel has been folded away after showing.
 */
public final class BrandItemAdapter implements SlidingUpPanelLayout.PanelSlideListener {
    public final FloatingCpcActivity activity;

    public BrandItemAdapter(FloatingCpcActivity activity) {
        this.activity = activity;
    }

    /**
     * Slide offsets are not used.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        if (previousState == SlidingUpPanelLayout.PanelState.EXPANDED
                && (newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.HIDDEN)) {
            activity.finish();
        }
    }
}
