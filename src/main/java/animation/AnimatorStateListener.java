package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickSplashActivity;

/**
 * Kind 3: once the splash's reward count has run to its total, the splash's timeout thread
 * starts and closes it a moment later.
 */
public final class AnimatorStateListener extends AnimatorListenerAdapter {
    public final PointClickSplashActivity activity;
    public final int kind;

    public AnimatorStateListener(PointClickSplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.dialogHelper != null && activity.dialogHelper.getState() == Thread.State.NEW) {
            activity.dialogHelper.start();
        }
    }
}
