/*
 * Receives value-animator ticks for the splash screen and, by the kind chosen at construction,
 * either writes the current animated point total into the value label or sets the point unit
 * label; other kinds do nothing.
 */
package app.offerwall.listeners;

import android.animation.ValueAnimator;

import app.common.Common;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickSplashActivity;

/**
 * point Animator를 위한 {@link ValueAnimator.AnimatorUpdateListener}입니다.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final Object target;

    /**
     * 생성자 입니다.
     *
     * @param target 갱신 대상 객체
     * @param kind 동작 구분값
     */
    public AnimationUpdateListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {

        switch(kind) {

            case 0: {

                // Kind 0 requires the target to be the splash activity and the animator to produce
                // float values, or the casts fail.
                final PointClickSplashActivity splashActivity = (PointClickSplashActivity) target;
                float f = (float) valueAnimator.getAnimatedValue();

                // Truncates toward zero before formatting, so an animated value of 1234.9 shows as
                // the formatted 1234.
                long fixRewardAmount = (long) f;
                splashActivity.tvTotalAvailableRewardPointValue.setText(splashActivity.amountFormat.format(fixRewardAmount));
                break;
            }

            case 1: {

                // For kind 1 the target is the unit text itself, and the label changed belongs to
                // the shared splash activity.
                final String rewardPointUniName = (String) target;
                final PointClickSplashActivity splashActivity = Common.splashActivity;

                if (splashActivity.tvTotalAvailableRewardPointValue != null) {
                    splashActivity.tvTotalAvailableRewardPointUnit.setText(rewardPointUniName);
                }

                break;

            }



        }

    }


}
