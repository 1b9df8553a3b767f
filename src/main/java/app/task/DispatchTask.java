/*
 * Carries three argument slots and an integer selector so that one Runnable type can defer any of
 * thirty calls: cases 0 through 28 plus a default. Constructors either fix the selector (27) or
 * take it from the caller, and place each argument in the slot its branch reads. run() copies the
 * slots into locals, casts them to the types the chosen target takes and makes one call. Fields
 * are final, so every run of an instance repeats the same call, and a wrong-typed slot surfaces as
 * a ClassCastException only when run() casts it.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsSession;

import com.applovin.impl.a1_2;
import com.applovin.impl.d5_2;
import com.applovin.impl.g4_2;
import com.applovin.impl.l2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.q0_2;
import com.applovin.impl.q4_2;
import com.applovin.impl.r1_2;
import com.applovin.impl.r4_2;
import com.applovin.impl.s3_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.u0_2;
import com.applovin.impl.x6_2;
import com.applovin.impl.y1;
import com.applovin.impl.y7_2;
import com.applovin.impl.z1_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinPostbackListener;
import com.bytedance.sdk.openadsdk.api.PAGRequest;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.adapters.pangle.PangleInterstitialAdListener;
import com.ironsource.adapters.pangle.PangleRewardedVideoAdListener;
import com.ironsource.c7_2;
import com.ironsource.ck;
import com.ironsource.dh_2;
import com.ironsource.go;
import com.ironsource.hm;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.ml;
import com.ironsource.p4_2;
import com.ironsource.p4_2$c;
import com.ironsource.zj;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import java.util.List;
import java.util.concurrent.Executor;

import offerwall.OfferwallSdk;

public final class DispatchTask implements Runnable {
    /**
     * Values 0 through 28 select their own case, and anything else, including 29 or a negative
     * number, runs the default p4_2$c call.
     */
    public final int task;
    /**
     * Slot names do not give argument order: several cases pass second or third ahead of first, so
     * the casts in each case define what the slots must hold.
     */
    public final Object first;
    public final Object third;
    public final Object second;

    /**
     * Fixes selector 27 with the activity in first, the hm instance in third and the string in
     * second, the layout case 27 reads.
     */
    public DispatchTask(Activity first, hm third, String second) {
        task = 27;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    @Override
    public final void run() {
        // the task number selects which deferred call runs with the stored arguments
        int task = this.task;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (task) {
            case 0:
                {
                    WebViewBridge bridge = (WebViewBridge) first;
                    String message = (String) second;
                    String callback = (String) third;
                    // One callback name is given to both listeners, so accepting and dismissing
                    // the dialog report to the same callback.
                    MessageClickListener clickListener = new MessageClickListener(bridge, callback);
                    DialogCancelListener cancelListener = new DialogCancelListener(bridge, callback);
                    OfferwallSdk instance = OfferwallSdk.INSTANCE;
                    // The arguments are ordered message, click listener, TRUE flag, cancel
                    // listener. This differs from CallbackTask's dialog path, which passes null
                    // for both listeners.
                    bridge.dialogHandler.invoke(message, clickListener, Boolean.TRUE, cancelListener);
                    return;
                }
            case 1:
                // Cases 1 through 18 pass first, second and third in slot order.
                SessionManager.b((SessionManager) first, (Context) second, (PerfSession) third);
                return;
            case 2:
                a1_2.c((a1_2) first, (com.applovin.impl.sdk.ad.b) second, (CustomTabsSession) third);
                return;
            case 3:
                a1_2.a((a1_2) first, (List) second, (CustomTabsSession) third);
                return;
            case 4:
                com.applovin.impl.adview.a_2.o((com.applovin.impl.adview.a_2) first, (String) second, (String) third);
                return;
            case 5:
                d5_2.e((d5_2) first, (r4_2) second, (q4_2.a_2) third);
                return;
            case 6:
                g4_2.a((g4_2) first, (Executor) second, (g4_2.b) third);
                return;
            case 7:
                l2.B((MaxAdReviewListener) first, (String) second, (MaxAd) third);
                return;
            case 8:
                MaxAdViewImpl.m((MaxAdViewImpl) first, (com.applovin.impl.mediation.ads.a_2.a_3) second,
                        (com.applovin.impl.h_2) third);
                return;
            case 9:
                MaxFullscreenAdImpl.b.a((MaxFullscreenAdImpl.b) first, (String) second, (MaxError) third);
                return;
            case 10:
                r1_2.o((r1_2) first, (com.applovin.impl.b) second, (g4_2) third);
                return;
            case 11:
                s3_2.d((s3_2) first, (String) second, (Runnable) third);
                return;
            case 12:
                s3_2.g((s3_2) first, (View) second, (List) third);
                return;
            case 13:
                com.applovin.impl.sdk.network.b.e((com.applovin.impl.sdk.network.b) first,
                        (com.applovin.impl.sdk.network.d) second, (AppLovinPostbackListener) third);
                return;
            case 14:
                ImageViewUtils.g((com.applovin.impl.sdk.k) first, (Bitmap) second, (ImageView) third);
                return;
            case 15:
                u0_2.b((u0_2) first, (q0_2) second, (Activity) third);
                return;
            case 16:
                x6_2.b((com.applovin.impl.sdk.k) first, (String) second, (com.applovin.impl.sdk.ad.b) third);
                return;
            case 17:
                y7_2.f((y7_2) first, (com.applovin.impl.sdk.network.e) second, (AppLovinPostbackListener) third);
                return;
            case 18:
                z1_2.b((z1_2) first, (y1) second, (List) third);
                return;
            case 19:
                // The adapter in third is the last argument, after the context and config.
                PangleAdapter.f((Context) first, (PAGConfig) second, (PangleAdapter) third);
                return;
            case 20:
                // The string in second goes first, ahead of the request in first. This is the
                // layout the PAGRequest constructor builds, with first cast back to the
                // interstitial request type.
                PangleAdapter.i((String) second, (PAGInterstitialRequest) first, (PangleInterstitialAdListener) third);
                return;
            case 21:
                // Same order as case 20, but first is cast to the rewarded request type.
                PangleAdapter.e((String) second, (PAGRewardedRequest) first, (PangleRewardedVideoAdListener) third);
                return;
            case 22:
                c7_2.b((c7_2) first, (zj) second, (dh_2) third);
                return;
            case 23:
                // Cases 22 through 26 also pass the slots in order.
                ck.d((InitRequest) first, (Context) second, (InitListener) third);
                return;
            case 24:
                com.ironsource.d5_2.b((com.ironsource.d5_2) first, (ImpressionDataListener) second,
                        (ImpressionData) third);
                return;
            case 25:
                go.Q((go) first, (AdapterNativeAdData) second, (AdapterNativeAdViewBinder) third);
                return;
            case 26:
                hm.r((hm) first, (LevelPlayAdError) second, (LevelPlayAdInfo) third);
                return;
            case 27:
                // The slot order is first, third, second, so the hm instance comes between the
                // activity and the string, matching the selector-27 constructor.
                hm.b((Activity) first, (hm) third, (String) second);
                return;
            case 28:
                // The ad info in first leads and the ml instance in third comes last.
                ml.m((LevelPlayAdInfo) first, (LevelPlayAdError) second, (ml) third);
                return;
            default:
                // The default expects a p4_2 in first, a string in second and a p4_2.d in third.
                // An unmatched selector with other contents fails on these casts.
                p4_2$c.b((p4_2) first, (String) second, (p4_2.d) third);
                return;
        }
    }

    /**
     * The selector is the second parameter, between first and the other two slots. Mixing up that
     * order stores an argument as the selector and shifts the slots.
     */
    public DispatchTask(Object first, int task, Object second, Object third) {
        this.task = task;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Puts the string in second and the request in first, the layout cases 20 and 21 read. The
     * caller supplies the selector, which should be one of those two.
     */
    public DispatchTask(String second, PAGRequest request, Object third, int task) {
        this.task = task;
        this.second = second;
        this.first = request;
        this.third = third;
    }
}
