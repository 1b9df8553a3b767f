/*
 * Maps a mode number to one of CommonWebView's optional no-argument hooks, so one class can serve
 * as ten bridge callbacks.
 */
package ads.ui

import com.brarorio.android.components.CommonWebView

/** Forwards one argument-less bridge call to the web view's hook chosen by mode (0 to 9). */
class VoidCallback(val view: CommonWebView, val mode: Int) : () -> Unit {
    override fun invoke() {
        // The hook is read only when invoked, so a hook set later still runs. A null hook, or a
        // mode outside 0 to 9, does nothing.
        when (mode) {
            0 -> view.onGetADID?.invoke()
            1 -> view.onGetDeviceInfo?.invoke()
            2 -> view.onVideoAdCheck?.invoke()
            3 -> view.onVideoEnd?.invoke()
            4 -> view.onVideoClose?.invoke()
            5 -> view.onShowAdInspector?.invoke()
            6 -> view.onShowTapjoyOfferwall?.invoke()
            7 -> view.onShowVellezoOfferwall?.invoke()
            8 -> view.onShowTNKOfferwall?.invoke()
            9 -> view.onShowBelnerexOfferwall?.invoke()
        }
    }
}
