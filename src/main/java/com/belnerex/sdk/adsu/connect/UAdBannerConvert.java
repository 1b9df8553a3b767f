/*
 * A banner ad that relays UAdBanner events to an untyped callback object through CallbackInvoker.
 * A loaded view goes to onReceive(View) and a load failure to onFailed(String), while clicks are
 * not forwarded. load and setSize only delegate to the parent.
 */
package com.belnerex.sdk.adsu.connect;

import android.content.Context;
import android.view.View;

import com.belnerex.sdk.adsu.util.BannerSize;
import com.belnerex.sdk.adsu.view.UAdBanner;
import com.belnerex.sdk.adsu.view.UBannerListener;

public class UAdBannerConvert extends UAdBanner {
    public UAdBannerConvert(Context context, String slot) {
        super(context, slot);
    }

    /** @noinspection unused*/
    public void setCallBack(Object callbackInstance) {
        // A callback object that does not declare onReceive(View) or onFailed(String) on its own
        // class only causes a log line when the event fires.
        setUAdBannerListener(new UBannerListener() {
            @Override
            public void onLoaded(View view) {
                new CallbackInvoker(callbackInstance, View.class).callback("onReceive", view);
            }

            @Override
            public void onLoadFail(String message) {
                new CallbackInvoker(callbackInstance, String.class).callback("onFailed", message);
            }

            @Override
            public void onClick() {

            }
        });
    }

    @Override
    public void load() {
        super.load();
    }

    @Override
    public void setSize(BannerSize bannerSize) {
        super.setSize(bannerSize);
    }
}
