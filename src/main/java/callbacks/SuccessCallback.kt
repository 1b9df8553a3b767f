package callbacks

import offerwall.VellezoSdk

/**
 * The pending action of the inquiry button: after login the stored callback is cleared and the
 * in-app browser opens.
 */
open class SuccessCallback(val kind: Int) : offerwall.SuccessCallback {
    override fun success() {
        VellezoSdk.successCallback = null
        VellezoSdk.openInAppBrowser()
    }
}
