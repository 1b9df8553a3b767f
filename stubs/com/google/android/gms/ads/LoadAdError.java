// Stand-in for Google Mobile Ads (not served by any registry here): only the members this project calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain);
        this.responseInfo = responseInfo;
    }

    public LoadAdError(int code, String message, String domain) {
        this(code, message, domain, null, null);
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
