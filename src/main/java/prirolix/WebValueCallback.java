/*
 * ValueCallback shared by two unrelated targets. For action 0, the received value is cast to
 * String and handed to a CpsDetailWebDialog handler. For any other action, the value is ignored
 * and work for an AdCallbackImpl is scheduled on the main thread.
 */
package prirolix;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.tnkfactory.ad.basic.CpsDetailWebDialog;

import rewardedads.AdCallbackImpl;

import tasks.CallbackRunnable;

public final class WebValueCallback implements ValueCallback {
    public final Object target;
    public final int action;

    public WebValueCallback(Object target, int payload) {
        this.action = payload;
        this.target = target;
    }

    @Override
    public final void onReceiveValue(Object object) {
        if (action != 0) {
            AdCallbackImpl callback = (AdCallbackImpl)target;
            // A CallbackRunnable built with 12 is posted 500 ms later on the main looper,
            // whichever thread delivered the value.
            new Handler(Looper.getMainLooper()).postDelayed(new CallbackRunnable(callback, 12), 500L);
            return;
        }
        CpsDetailWebDialog.b((CpsDetailWebDialog)target, (String)object);
    }
}
