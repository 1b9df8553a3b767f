/*
 * Bridges a Flutter MethodChannel to the Greenp SDK. The constructor registers a handler on the
 * engine's binary messenger under a fixed channel name. initOfferWall initializes through
 * GreenpReward.init, and on success it fetches the shared offerwall builder and sets its app key
 * to the given appCode. startOfferWallActivity and loadGreenpBannerView depend on that builder.
 * setActivity must run before Dart sends initOfferWall or startOfferWallActivity, because both
 * read the stored activity when they run.
 */
package com.belnerex.sdk.greenp.v3.flutter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.belnerex.sdk.greenp.v3.GreenpReward;
import com.belnerex.sdk.greenp.v3.OfferwallBuilder;
import com.belnerex.sdk.greenp.v3.model.util.GLog;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class GreenpFlutter {
    private FlutterEngine engine;
    private MethodChannel methodChannel;
    private String baseChannel = "com.belnerex.sdk/greenp_channel";
    private Activity activity;
    /**
     * Stays null until an initOfferWall call succeeds and GreenpReward returns a builder.
     */
    private OfferwallBuilder builder = null;

    public GreenpFlutter(@NonNull FlutterEngine engine) {
        this.engine = engine;
        init();
    }

    private void init() {
        // Registers the handler at most once per instance, even if init were reached again.
        if (methodChannel == null) {
            BinaryMessenger messenger = engine.getDartExecutor().getBinaryMessenger();
            methodChannel = new MethodChannel(messenger, baseChannel);
            methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                @Override
                public void onMethodCall(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
                    GLog.Companion.d("method name : " + call.method.toString());
                    switch (call.method) {
                        case "initOfferWall":
                            // MethodCall.argument returns null when the key is missing, and that
                            // null is forwarded into GreenpReward.init.
                            String appCode = call.argument("appCode");
                            String userId = call.argument("userId");
                            // The activity field has the static type Activity, so the Activity
                            // overload of init is chosen. A null activity is passed as is.
                            GreenpReward.init(activity, appCode, userId, new GreenpReward.OnGreenpRewardListener() {
                                @Override
                                public void onResult(boolean isSuccess, String msg) {
                                    if (isSuccess) {
                                        GLog.Companion.d("initialize Greenp SDK " + result);
                                        // The builder comes from the static getter and may be
                                        // null, hence the guard before setting the key.
                                        builder = GreenpReward.getOfferwallBuilder();
                                        if (builder != null) builder.setAppUniqKey(appCode);
                                        result.success(null);
                                    } else {
                                        GLog.Companion.e("initialize Greenp SDK failed " + msg);
                                        // Reports the failure to Dart with the error code "msg"
                                        // and the SDK message in the text.
                                        result.error("msg", "initialize Greenp SDK failed : " + msg, null);
                                    }
                                }
                            });
                            break;
                        case "startOfferWallActivity":
                            // Without a builder nothing is shown, but Dart still receives success.
                            if (builder != null) {
                                builder.showOfferwall(activity);
                            }
                            result.success(null);
                            break;
                        case "loadGreenpBannerView":
                            // The block is empty, so this call only replies with success.
                            if (builder != null) {

                            }
                            result.success(null);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Only stores the reference; it is read later, when each method call arrives.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
