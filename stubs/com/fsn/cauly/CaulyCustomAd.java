// Stand-in for the Cauly ad SDK (not served by any registry here): only the members this project calls.
package com.fsn.cauly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.config.ServerUrls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CaulyCustomAd {
    // The ad server's address, through app.config.ServerUrls so runs and tests reach the stand-in server.
    private static final String serverBaseUrl = "https://ad.cauly.example";
    private static int nextAdNumber = 1;
    private static final List<String> sentImpressions = Collections.synchronizedList(new ArrayList<>());

    private final Context context;
    private CaulyNativeAdInfo adInfo;
    private CaulyCustomAdListener listener;
    private ArrayList<HashMap<String, Object>> adsList;

    public CaulyCustomAd(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setAdInfo(CaulyNativeAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setCustomAdListener(CaulyCustomAdListener listener) {
        this.listener = listener;
    }

    public ArrayList<HashMap<String, Object>> getAdsList() {
        return adsList;
    }

    // Builds `count` native ads for the app code of the ad info and reports them to the listener.
    public void requestAd(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adInfo == null || adInfo.getAppCode() == null || adInfo.getAppCode().isEmpty()) {
                adsList = null;
                if (listener != null) {
                    listener.onFailedAd(400, "No app code in the ad info");
                }
                return;
            }
            String appCode = adInfo.getAppCode();
            ArrayList<HashMap<String, Object>> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                int number = nextAdNumber++;
                String id = appCode + "-" + number;
                String base = ServerUrls.resolve(serverBaseUrl + "/" + appCode);
                HashMap<String, Object> ad = new HashMap<>();
                ad.put("id", id);
                ad.put("subtitle", "Cauly ad " + number);
                ad.put("description", "Native ad " + number + " of " + appCode);
                ad.put("image", base + "/image/" + number + ".png");
                ad.put("icon", base + "/icon/" + number + ".png");
                ad.put("image_content_type", "image/png");
                ad.put("linkUrl", base + "/click/" + id);
                ads.add(ad);
            }
            adsList = ads;
            if (listener != null) {
                listener.onLoadedAd(true);
            }
        });
    }

    public void sendImpressInform(String id) {
        sentImpressions.add(id);
    }

    // Test hook: the ad ids whose impressions were sent.
    public static List<String> getSentImpressions() {
        return new ArrayList<>(sentImpressions);
    }
}
