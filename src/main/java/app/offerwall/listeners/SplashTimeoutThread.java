/*
 * Keeps the splash screen open for about 1.5 seconds at most, polling every 100 ms and finishing
 * early once the activity's closing flag is set; on exit it ends a still-running progress
 * animation.
 */
package app.offerwall.listeners;

import app.support.logging.SupportUtils;

import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickSplashActivity;

/**
 * Splash 진행시 지연시간을 구현하는 Thread 입니다.
 */
public final class SplashTimeoutThread extends Thread {

    public final PointClickSplashActivity activity;

    /**
     * 생성자 입니다.
     */
    public SplashTimeoutThread(final PointClickSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        int elapsed = 0;

        PointClickSplashActivity activity = this.activity;

        try {
            while(true) {

                // Time is counted in 100 ms sleeps, so the timeout fires on the sixteenth check,
                // after fifteen sleeps.
                if (elapsed >= 1500 || activity.isClosing) {
                    activity.finish();
                    break;
                }

                sleep(100);
                elapsed += 100;
            }

        } catch (final InterruptedException e) {
            SupportUtils.logDebug("Splash Screen closed.");
        } finally {

            if (activity.progressAnimator.isRunning()) {
                activity.progressAnimator.end();
            }

            activity.finish();

        }

    }
}
