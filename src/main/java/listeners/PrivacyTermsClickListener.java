package listeners;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Timer;
import java.util.TimerTask;

import kr.co.cyvevia.sdk.offerwall.ui.activities.FloatingCpcActivity;

/**
 * The floating CPC ad's timer: its first run slides the panel up, the next one (5 s later) folds
 * it away, which closes the screen, and stops the timer.
 */
public final class PrivacyTermsClickListener extends TimerTask {
    public final FloatingCpcActivity activity;
    public final Timer timer;
    public final int kind;
    private int runs;

    public PrivacyTermsClickListener(FloatingCpcActivity activity, Timer timer, int kind) {
        this.activity = activity;
        this.timer = timer;
        this.kind = kind;
    }

    @Override
    public void run() {
        runs++;
        final boolean first = runs == 1;
        if (!first || activity.isFinishing()) {
            timer.cancel();
        }
        activity.runOnUiThread(() -> activity.slidingPanel.setPanelState(first
                ? SlidingUpPanelLayout.PanelState.EXPANDED : SlidingUpPanelLayout.PanelState.COLLAPSED));
    }
}
