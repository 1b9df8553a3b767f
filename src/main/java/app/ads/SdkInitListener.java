/*
 * Handles SDK initialization for a banner request. On success it posts a BannerLoadTask to the
 * main looper so the view is built on the main thread; on failure it reports an AdError to the
 * banner adapter's mediation listener.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gomfactory.adpie.sdk.AdPieSDK;
import com.google.android.gms.ads.AdError;

public final class SdkInitListener implements AdPieSDK.OnInitializedListener {

    public final BannerLoader adapter;
    public final Context context;

    public SdkInitListener(final BannerLoader adapter, final Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public final void onCompleted(final boolean success) {
        if (success) {
            new Handler(Looper.getMainLooper()).post(new BannerLoadTask(this));
        } else {
            // Error code 105 with the SDK domain string; no view is created on this path.
            adapter.mediationListener.onFailure(new AdError(105, "Failed to initialize SDK.", "com.google.ads.mediation.adpie"));
        }
    }
}
