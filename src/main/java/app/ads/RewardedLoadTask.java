/*
 * Main-thread step after a successful init. It creates the rewarded video ad for the adapter's
 * slot id, stores it in the adapter, and registers the adapter as listener before starting the
 * load.
 */
package app.ads;

import com.gomfactory.adpie.sdk.RewardedVideoAd;

public final class RewardedLoadTask implements Runnable {

    public final RewardedInitListener listener;

    public RewardedLoadTask(final RewardedInitListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.adapter.rewardedVideoAd = new RewardedVideoAd(listener.context, listener.adapter.slotId);
        listener.adapter.rewardedVideoAd.setAdListener(listener.adapter);
        listener.adapter.rewardedVideoAd.load();
    }
}
