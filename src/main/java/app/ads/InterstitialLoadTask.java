/*
 * Main-thread step after a successful init. It creates the interstitial for the adapter's slot id,
 * stores it in the adapter, and sets the adapter as listener before load so that load results
 * reach it.
 */
package app.ads;

import com.gomfactory.adpie.sdk.InterstitialAd;

public final class InterstitialLoadTask implements Runnable {

    public final InterstitialInitListener listener;

    public InterstitialLoadTask(final InterstitialInitListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.adapter.interstitialAd = new InterstitialAd(listener.context, listener.adapter.slotId);
        listener.adapter.interstitialAd.setAdListener(listener.adapter);
        listener.adapter.interstitialAd.load();
    }
}
