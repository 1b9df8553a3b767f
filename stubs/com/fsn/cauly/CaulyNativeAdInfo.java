// Stand-in for the Cauly ad SDK (not served by any registry here): only the members this project calls.
package com.fsn.cauly;

public class CaulyNativeAdInfo {
    private final String appCode;

    CaulyNativeAdInfo(String appCode) {
        this.appCode = appCode;
    }

    public String getAppCode() {
        return appCode;
    }
}
