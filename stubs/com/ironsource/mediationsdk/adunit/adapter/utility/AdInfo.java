// Stand-in for the IronSource (LevelPlay) mediation SDK (not served by any registry here): only the members this project calls.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String adUnit;
    private final String appKey;

    public AdInfo(String adUnit, String appKey) {
        this.adUnit = adUnit;
        this.appKey = appKey;
    }

    @Override
    public String toString() {
        return "AdInfo{adUnit=" + adUnit + ", appKey=" + appKey + "}";
    }
}
