package kr.co.cyvevia.sdk.offerwall.core.consts;

import app.common.Common;
import app.config.ServerUrls;

import kr.co.cyvevia.sdk.offerwall.R;

/**
 * The offerwall server's address: TEST for the test server, BASIC for the real one.
 */
public enum PARAM_DOMAIN_URL_KIND {
    TEST(R.string.base_test_url),
    BASIC(R.string.base_real_url);

    private final int urlResId;

    PARAM_DOMAIN_URL_KIND(int urlResId) {
        this.urlResId = urlResId;
    }

    /** Needs Common.activity; the address ends with "/". */
    public String getUrl() {
        return ServerUrls.resolve(Common.activity.getResources().getString(urlResId)) + "/";
    }
}
