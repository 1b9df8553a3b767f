/*
 * A reward ad that relays UAdReward events by name to an untyped callback object through
 * CallbackInvoker. A load becomes onSuccess(), completion onComplete(), closing onClose() and
 * failure onFailed(String). Show, click and skip events are not forwarded, and load and show only
 * delegate to the parent.
 */
package com.belnerex.sdk.adsu.connect;

import android.content.Context;

import com.belnerex.sdk.adsu.view.UAdReward;
import com.belnerex.sdk.adsu.view.URewardListener;

public class UAdRewardConvert extends UAdReward{
    public UAdRewardConvert(Context context, String slot) {
        super(context, slot);
    }


    //리플렉션으로 전달된 객체에 reward Callback Method Registration
    /** @noinspection unused*/
    public void setCallBack(Object callbackInstance) {
        // Each event builds a fresh CallbackInvoker, so a missing method fails only that one call,
        // with a log line.
        setUAdRewardListener(new URewardListener() {
            @Override
            public void onLoaded() {
                // A finished load is reported as onSuccess rather than onLoaded, so the callback
                // object must declare that name.
                new CallbackInvoker(callbackInstance).callback("onSuccess");
            }

            @Override
            public void onComplete() {
                new CallbackInvoker(callbackInstance).callback("onComplete");
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onFailed(String errorMessage) {
                new CallbackInvoker(callbackInstance, String.class).callback("onFailed", errorMessage);
            }

            @Override
            public void onClose() {
                new CallbackInvoker(callbackInstance).callback("onClose");
            }

            @Override
            public void onSkip() {

            }
        });
    }

    @Override
    public void load() {
        super.load();
    }

    @Override
    public void show() {
        super.show();
    }
}
