/*
 * Applies the options from AdConfigOptions. It writes the app key, child flag and optional user id
 * to DataStore2, sets the log flag, tags MobileAds requests for child-directed treatment, and
 * starts an asynchronous advertising-ID lookup. That lookup finishes later on a background thread
 * and stores gaid, a fallback dvid and the tracking-limit flag, which ApiClient2 reads when it
 * builds request parameters.
 */
package com.belnerex.sdk.adsu.model;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.UUID;

public class UAdConfig {

    private MediationVersions dependency;

    private DataStore2 sharedData;

    private UAdConfig(){}

    public MediationVersions getDependency() {
        return dependency;
    }

    /**
     * Runs on the background lookup thread. With a null id a random UUID is stored as both dvid
     * and gaid; with a real id dvid is not written. The limit-tracking check makes a second
     * blocking lookup.
     */
    static void invokeSetUuId(UAdConfig uAdConfig, Context context, String advertisingId){
        boolean isLamt = AdvertisingUtils.isLimitAdTrackingEnabled(context);
        String d_id = UUID.randomUUID().toString();

        // Fall back to a random device id when no advertising id is available
        if(advertisingId == null) {
            uAdConfig.sharedData.setData("dvid", d_id);
            advertisingId = d_id;
        }

        uAdConfig.sharedData.setData("gaid", advertisingId);
        uAdConfig.sharedData.setData("ad_tacking", isLamt);
    }

    public UAdConfig(AdConfigOptions adConfigOptions) {
        sharedData = new DataStore2(adConfigOptions.getContext());
        sharedData.setData("app_unique", adConfigOptions.getAppUniqueKey());
        sharedData.setData("child", adConfigOptions.isChild());

        // A null user id leaves any uid stored earlier in place, since the preferences file
        // outlives each instance.
        if(adConfigOptions.getUserId() != null) {
            sharedData.setData("uid", adConfigOptions.getUserId());
        }

        setUuId(adConfigOptions.getContext());
        setDebug(adConfigOptions.isDebug());
        setChildren(adConfigOptions.isChild());
        dependency = adConfigOptions.getDependencyManager();
    }

    private void setUuId(Context context) {
        AdvertisingUtils.getAdvertisingId(context, new AdvertisingUtils.AdIdCallback() {
            @Override
            public void onComplete(String advertisingId) {
                UAdConfig.invokeSetUuId(UAdConfig.this, context, advertisingId);
            }
        });
    }

    private void setDebug(boolean isDebug) {
        UAdLog.debug = isDebug;
    }

    private void setChildren(boolean isChild) {
        // Starts from the current global request configuration, so its other settings are kept;
        // only the child-directed tag changes, to TRUE or FALSE.
        RequestConfiguration.Builder builder = isChild ? MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE) :
                MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
        RequestConfiguration configuration = builder.build();
        MobileAds.setRequestConfiguration(configuration);
    }
}
