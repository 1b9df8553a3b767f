package ui;

import android.animation.ValueAnimator;

import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity;

/**
 * Counts the main offerwall screen's total reward up as its animator runs; kind 2 is the only
 * kind the code builds.
 */
public final class BannerPageChangeCallback implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final PointClickOfferwallMainActivity activity;
    public final String rewardUnit;

    public BannerPageChangeCallback(int kind, PointClickOfferwallMainActivity activity, String rewardUnit) {
        this.kind = kind;
        this.activity = activity;
        this.rewardUnit = rewardUnit;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        long amount = (long) (float) animator.getAnimatedValue();
        if (activity.tvTotalAvailableRewardPointValue != null) {
            activity.tvTotalAvailableRewardPointValue.setText(activity.amountFormat.format(amount));
            activity.tvTotalAvailableRewardPointUnit.setText(rewardUnit);
        }
    }
}
