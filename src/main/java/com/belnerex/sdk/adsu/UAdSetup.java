/*
 * Starts the ad SDK by fetching settings through ApiClient2 and reporting the outcome to a
 * UAdInitListener. The private initReflection overloads take an untyped config and callback object
 * and check that the config is a UAdConfig. They then turn complete and failed into reflective
 * calls to onSuccess() and onFailed(String) on the callback object via CallbackInvoker. A config
 * of any other type is dropped without any callback.
 */
package com.belnerex.sdk.adsu;

import android.app.Activity;
import android.content.Context;

import com.belnerex.sdk.adsu.connect.CallbackInvoker;
import com.belnerex.sdk.adsu.model.UAdConfig;
import com.belnerex.sdk.adsu.model.ApiClient2;
import com.belnerex.sdk.adsu.model.DataStore2;

public class UAdSetup {

    private static void initReflection(Activity activity, Object object, Object callbackInstance) {
        if(object instanceof UAdConfig) {
            // The argument's static type is Activity, so Java picks the Activity overload of
            // initializeAd and the DataStore2 step runs.
            initializeAd(activity, (UAdConfig) object, new UAdInitListener() {
                @Override
                public void complete() {
                    new CallbackInvoker(callbackInstance).callback("onSuccess");
                }

                @Override
                public void failed(String message) {
                    new CallbackInvoker(callbackInstance, String.class).callback("onFailed", message);
                }
            });
        }
    }

    public static void initializeAd(Activity activity, UAdConfig config, UAdInitListener listener) {
        // Built from the application context before the settings request; this method keeps no
        // reference to the instance.
        new DataStore2(activity.getApplicationContext());
        ApiClient2 mApi = new ApiClient2(activity);
        mApi.fetchSettingData(config, new ApiClient2.SettingCallback() {
            @Override
            public void onSuccess() {
                // The listener may be null, in which case the result is dropped.
                if(listener != null) {
                    listener.complete();
                }
            }

            @Override
            public void onError(String errorMessage) {
                if(listener != null) {
                    listener.failed(errorMessage);
                }
            }
        });
    }

    private static void initReflection(Context context, Object object, Object callbackInstance) {
        if(object instanceof UAdConfig) {
            initializeAd(context, (UAdConfig) object, new UAdInitListener() {
                @Override
                public void complete() {
                    new CallbackInvoker(callbackInstance).callback("onSuccess");
                }

                @Override
                public void failed(String message) {
                    new CallbackInvoker(callbackInstance, String.class).callback("onFailed", message);
                }
            });
        }
    }

    public static void initializeAd(Context context, UAdConfig config, UAdInitListener listener) {
        // Unlike the Activity overload, this path creates no DataStore2 before fetching.
        ApiClient2 mApi = new ApiClient2(context);
        mApi.fetchSettingData(config, new ApiClient2.SettingCallback() {
            @Override
            public void onSuccess() {
                if(listener != null) {
                    listener.complete();
                }
            }

            @Override
            public void onError(String errorMessage) {
                if(listener != null) {
                    listener.failed(errorMessage);
                }
            }
        });
    }
}
