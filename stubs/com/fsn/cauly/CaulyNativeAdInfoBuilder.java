// Stand-in for the Cauly ad SDK (not served by any registry here): only the members this project calls.
package com.fsn.cauly;

public class CaulyNativeAdInfoBuilder {
    private final String appCode;

    public CaulyNativeAdInfoBuilder(String appCode) {
        this.appCode = appCode;
    }

    public CaulyNativeAdInfo build() {
        return new CaulyNativeAdInfo(appCode);
    }
}
