package terms;

import app.offerwall.listeners.OfferHost;

/**
 * Kind 4: the web offerwall page asked to close its popup; the offerwall screen closes.
 */
public final class PrivacyTermsClickListener implements Runnable {
    public final OfferHost host;
    public final int kind;

    public PrivacyTermsClickListener(OfferHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        host.webViewActivity.finish();
    }
}
