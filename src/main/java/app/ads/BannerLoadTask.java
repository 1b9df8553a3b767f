/*
 * Runs on the main thread once SDK initialization succeeds. It builds a banner view from the
 * listener's context and the adapter's slot id, stores it in the adapter, registers the adapter as
 * its ad listener, then starts a load.
 */
package app.ads;

import com.gomfactory.adpie.sdk.AdView;

public final class BannerLoadTask implements Runnable {

    public final SdkInitListener listener;

    public BannerLoadTask(final SdkInitListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.adapter.adView = new AdView(listener.context);
        listener.adapter.adView.setSlotId(listener.adapter.slotId);
        listener.adapter.adView.setAdListener(listener.adapter);
        listener.adapter.adView.load();
    }
}
