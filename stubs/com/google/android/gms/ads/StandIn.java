// Stand-in for Google Mobile Ads (not served by any registry here): only the members this project calls.
// Shared plumbing of the stand-in (not part of the real SDK): main-looper posting, the load-failure
// test hook and the response info every served ad carries.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.Collections;
import java.util.function.Function;

public final class StandIn {
    // Test hook: the next ad load of any format fails with this error; it is cleared when taken.
    public static volatile LoadAdError nextLoadError;

    public static final String AD_SOURCE_NAME = "AdMob Network";

    private StandIn() {
    }

    public static synchronized LoadAdError takeLoadError() {
        LoadAdError error = nextLoadError;
        nextLoadError = null;
        return error;
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static ResponseInfo newResponseInfo() {
        AdapterResponseInfo served = new AdapterResponseInfo(AdMobAdapter.class.getName(), AD_SOURCE_NAME);
        return new ResponseInfo(Collections.singletonList(served), served);
    }

    // Loads one full-screen ad: the error is taken now, the callback runs later on the main looper.
    public static <T> void load(AdLoadCallback<T> callback, Function<ResponseInfo, T> make) {
        LoadAdError error = takeLoadError();
        post(() -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(make.apply(newResponseInfo()));
            }
        });
    }
}
