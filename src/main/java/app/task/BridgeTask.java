/*
 * Holds up to six arguments and an integer selector so that one Runnable type can carry any of
 * several deferred calls into library and bridge code. Each constructor records the selector,
 * either fixing it (0, 3, 5 or 7) or taking it from the caller, and fills the slots that the
 * matching branch of run() reads. run() copies the slots into locals, switches on the selector,
 * casts each slot to the type its target takes and makes exactly one call. All fields are final,
 * so an instance repeats the same call with the same argument references each time it runs, and a
 * slot of the wrong type fails only when run() casts it.
 */
package app.task;

import mraid.CommandArgs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.applovin.impl.g4_2;
import com.applovin.impl.mediation.MaxAdapterParametersImpl;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.r4_2;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxSignalProvider;
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;
import com.ironsource.adapters.mintegral.MintegralAdapter;
import com.ironsource.d8_2;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;
import com.tnkfactory.ad.ServiceCallback;
import com.tnkfactory.ad.rwd.api.ServiceTask;
import com.vungle.ads.internal.ui.VungleWebClient;
import com.vungle.ads.internal.ui.view.WebViewAPI;

import offerwall.OfferwallSdk;

public final class BridgeTask implements Runnable {
    /**
     * Selects the branch in run(): values 0 through 7 have their own cases, and any other value
     * falls to the default ServiceTask call.
     */
    public final int task;
    /**
     * Argument slots are named apart from the position each target receives them in; case 2, for
     * instance, passes third as the first argument. Only the casts in a case define what each slot
     * must hold for that selector.
     */
    public final Object fifth;
    public final Object first;
    public final Object second;
    public final Object sixth;
    public final Object third;
    public final Object fourth;

    /**
     * Fixes selector 5 and stores the layout in fourth, the listener in fifth and the adapter in
     * sixth, which is exactly where case 5 reads them back.
     */
    public BridgeTask(IronSourceBannerLayout fourth, BannerSmashListener fifth, MintegralAdapter sixth, String first,
            String second, String third) {
        task = 5;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // the task number selects which deferred call runs with the stored arguments
        int task = this.task;
        Object sixth = this.sixth;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object second = this.second;
        Object first = this.first;
        Object third = this.third;
        switch (task) {
            case 0:
                {
                    // The slot mapping follows the selector-0 constructor: first and second are
                    // button texts, third the message, fourth and fifth the callback names, sixth
                    // the bridge.
                    final String confirmText = (String) first;
                    final String cancelText = (String) second;
                    final WebViewBridge webViewBridge = (WebViewBridge) sixth;
                    final String message = (String) third;
                    String confirmCallback = (String) fourth;
                    final String cancelCallback = (String) fifth;
                    // falls back to the default button labels when none are given
                    final String confirmLabel = confirmText == null || confirmText.length() == 0 ? "확인" : confirmText;
                    final String cancelLabel = cancelText == null || cancelText.length() == 0 ? "취소" : cancelText;
                    // The leading 1 and 2 mark the confirm and cancel buttons, and each listener
                    // carries its own callback name.
                    MessageClickListener confirmListener = new MessageClickListener(1, webViewBridge, confirmCallback);
                    MessageClickListener cancelClickListener = new MessageClickListener(2, webViewBridge, cancelCallback);
                    // The cancel listener gets the same cancel callback as the cancel button, so
                    // dismissing the dialog reports to the same name as pressing cancel.
                    DialogCancelListener dialogCancelListener = new DialogCancelListener(cancelCallback, webViewBridge);
                    OfferwallSdk instance = OfferwallSdk.INSTANCE;
                    // The arguments are ordered message, confirm label and listener, cancel label
                    // and listener, then the dismiss listener. An empty text such as "" yields the
                    // default label, not a blank button.
                    webViewBridge.confirmCallbacks.invoke(message, confirmLabel, confirmListener, cancelLabel,
                            cancelClickListener, dialogCancelListener);
                    return;
                }
            case 1:
                // All six slots pass in their own order, as set through the generic constructor.
                MediationServiceImpl.e((MediationServiceImpl) first, (g4_2) second,
                        (com.applovin.impl.mediation.h_2) third, (MaxAdapterParametersImpl) fourth, (r4_2) fifth,
                        (Activity) sixth);
                return;
            case 2:
                // third holds the first argument here, ahead of the two strings.
                MaxFullscreenAdImpl.e((MaxFullscreenAdImpl) third, (String) first, (String) second, (Activity) fourth,
                        (ViewGroup) fifth, (Lifecycle) sixth);
                return;
            case 3:
                // The typed selector-3 constructor puts the format in fifth and the last string in
                // fourth, matching this call order.
                com.applovin.impl.mediation.ads.a_2.b((String) first, (String) second, (MaxAdFormat) fifth,
                        (String) third, (com.applovin.impl.sdk.k) sixth, (String) fourth);
                return;
            case 4:
                com.applovin.impl.mediation.h_2.p((com.applovin.impl.mediation.h_2) first, (MaxSignalProvider) second,
                        (MaxAdapterSignalCollectionParameters) third, (Activity) fourth, (r4_2) fifth, (g4_2) sixth);
                return;
            case 5:
                // The three strings go after the layout, listener and adapter, reversing the
                // constructor's parameter order back into the target's order.
                MintegralAdapter.b((IronSourceBannerLayout) fourth, (BannerSmashListener) fifth,
                        (MintegralAdapter) sixth, (String) first, (String) second, (String) third);
                return;
            case 6:
                com.ironsource.mediationsdk.l_2.b((IronSourceBannerLayout) first, (View) second, (ISBannerSize) third,
                        (Context) fourth, (FrameLayout.LayoutParams) fifth, (d8_2) sixth);
                return;
            case 7:
                // The delegate from second goes first, ahead of the string in first.
                VungleWebClient.b((WebViewAPI.MraidDelegate) second, (String) first, (CommandArgs) third,
                        (Handler) fourth, (VungleWebClient) fifth, (WebView) sixth);
                return;
            // Reached for selector 8 and any other value outside 0 to 7. It expects third to hold
            // the ServiceTask and first and second to be strings, the shape of the second generic
            // constructor.
            default:
                ServiceTask.a((ServiceTask) third, (String) first, (String) second, (Object[]) fourth,
                        (ServiceCallback) fifth, (Context) sixth);
                return;
        }
    }

    public BridgeTask(WebViewAPI.MraidDelegate second, String first, CommandArgs third, Handler fourth,
            VungleWebClient fifth, WebView sixth) {
        task = 7;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * Generic form: the caller chooses the selector and must fill each slot with the type that
     * case casts it to, or run() throws ClassCastException.
     */
    public BridgeTask(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int task) {
        this.task = task;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * Stores into the same slots as the all-Object form. When both overloads fit, Java picks this
     * more specific one, and the result is the same.
     */
    public BridgeTask(Object third, String first, String second, Object fourth, Object fifth, Object sixth, int task) {
        this.task = task;
        this.third = third;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * Fixes selector 0, the dialog case. Parameters are confirm text, cancel text, bridge,
     * message, confirm callback and cancel callback.
     */
    public BridgeTask(String first, String second, WebViewBridge sixth, String third, String fourth, String fifth) {
        task = 0;
        this.first = first;
        this.second = second;
        this.sixth = sixth;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Fixes selector 3. The format goes to fifth and the last string to fourth, the slots case 3
     * reads.
     */
    public BridgeTask(String first, String second, MaxAdFormat fifth, String third, com.applovin.impl.sdk.k sixth,
            String fourth) {
        task = 3;
        this.first = first;
        this.second = second;
        this.fifth = fifth;
        this.third = third;
        this.sixth = sixth;
        this.fourth = fourth;
    }
}
