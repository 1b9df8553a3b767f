/*
 * Supplies a Flutter platform view that shows a GreenpBanner. When appId is 1, the constructor
 * asks the builder for a banner. Once the banner arrives, it wraps the banner's view in a
 * GreenpFlutterView and answers the pending Flutter result with success. Until that happens,
 * create returns a throwaway empty View, so the Dart side should create the platform view only
 * after the result completes. Other appId values request nothing.
 */
package com.belnerex.sdk.greenp.v3.flutter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnerex.sdk.greenp.v3.OfferwallBuilder;
import com.belnerex.sdk.greenp.v3.ui.banner.GreenpBanner;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class FlutterViewFactory extends PlatformViewFactory {
    /**
     * Stays null until the banner callback fires. create checks this field to choose between the
     * banner and the placeholder.
     */
    private GreenpFlutterView greenpFlutterView = null;

    public FlutterViewFactory(Activity activity, int appId, MethodChannel.Result result, OfferwallBuilder builder, @Nullable String placeHolderId) {
        super(StandardMessageCodec.INSTANCE);

        switch (appId) {
            case 1:
                // The literal 1 is passed through unchanged as the builder's second argument.
                builder.requestBanner(activity, 1, new OfferwallBuilder.OnRequestBannerListener() {
                    @Override
                    public void onResult(boolean b, String s, GreenpBanner greenpBanner) {
                        greenpFlutterView = new GreenpFlutterView(greenpBanner.getView());
                        // Success is reported only after the view exists, so a create that follows
                        // the Dart await returns the banner.
                        result.success(null);
                    }
                });
                break;
        }
    }

    @NonNull
    @Override
    public PlatformView create(Context context, int id, @Nullable Object args) {
        if (greenpFlutterView == null) {
            // A fresh blank View for each early create call; its dispose does nothing because the
            // View owns no resources.
            final View placeholder = new View(context);
            return new PlatformView() {
                @Override
                public View getView() {
                    return placeholder;
                }

                @Override
                public void dispose() {
                }
            };
        }
        // The same GreenpFlutterView instance is returned for every create call, whatever the id
        // or args.
        return greenpFlutterView;
    }
}
