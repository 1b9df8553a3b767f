/*
 * Holds the version strings of the mediation adapters, which ApiClient2 reports to the server and
 * AdvertisingUtils consults when applying consent. The constructor sets each to a fixed string, so
 * every is* check returns true for a default instance; an empty string marks an adapter as absent.
 */
package com.belnerex.sdk.adsu.model;

import com.google.ads.mediation.pangle.PangleMediationAdapter;

public final class MediationVersions {
    /**
     * Unlike the others it has no initial value, but the constructor assigns it before isApplovin
     * can be called.
     */
    private String applovinVer;

    private String pangleVer = "";

    private String unityAdsVer = "";

    private String metaVer = "";

    public String getApplovinVer() {
        return applovinVer;
    }

    public String getMetaVer() {
        return metaVer;
    }

    public String getPangleVer() {
        return pangleVer;
    }

    public String getUnityAdsVer() {
        return unityAdsVer;
    }

    public boolean isApplovin(){
        // An empty string counts as absent here, while ApiClient2 omits only null versions from
        // its JSON.
        return !applovinVer.isEmpty();
    }

    public boolean isMeta(){
        return !metaVer.isEmpty();
    }

    public boolean isPangle(){
        return !pangleVer.isEmpty();
    }

    public boolean isUnityAds(){
        return !unityAdsVer.isEmpty();
    }

    public MediationVersions(){
        try {
            applovinVer = "12.5.0.1";
        }catch (Exception e){
            UAdLog.d(PangleMediationAdapter.TAG, "Applovin Adapter Dettach : " + e.getMessage());
        }

        try {
            pangleVer = "6.0.0.8.0";
        }catch (Exception e){
            UAdLog.d(PangleMediationAdapter.TAG, "Pangle Adapter Dettach : " + e.getMessage());
        }

        try {
            unityAdsVer = "4.12.0.0";
        }catch (Exception e){
            UAdLog.d(PangleMediationAdapter.TAG, "Unity Adapter Dettach : " + e.getMessage());
        }

        try {
            metaVer = "6.17.0.0";
        }catch (Exception e){
            UAdLog.d(PangleMediationAdapter.TAG, "Meta Adapter Dettach : " + e.getMessage());
        }

    }
}
