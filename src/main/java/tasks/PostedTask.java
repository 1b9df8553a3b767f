package tasks;

import app.offerwall.listeners.OfferHost;

import kr.co.cyvevia.sdk.offerwall.core.consts.REQUEST_KIND;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallWebViewActivity;

/**
 * Kind 1: confirms to the server the join of an installed app's ad, from the web offerwall.
 */
public final class PostedTask implements Runnable {
    public final OfferHost host;
    public final int kind;
    public final REQUEST_KIND requestKind;
    public final String adKey;

    public PostedTask(OfferHost host, int kind, REQUEST_KIND requestKind, String adKey) {
        this.host = host;
        this.kind = kind;
        this.requestKind = requestKind;
        this.adKey = adKey;
    }

    @Override
    public void run() {
        PointClickOfferwallWebViewActivity.showAdJoinConfirmed(host.webViewActivity, requestKind, adKey, adKey);
    }
}
