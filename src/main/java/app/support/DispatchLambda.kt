package app.support

import callbacks.IndexedCallback
import offerwall.VellezoHelper
import offerwall.VellezoSdk
import offerwall2.OfferwallFragment

/**
 * Kind 4: a participation error of a web page, passed to the host's listener. Kind 27: the
 * offerwall's inquiry click, which opens the inquiry page or first asks the host to log in.
 */
class DispatchLambda(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            4 -> {
                if (arg is Throwable) {
                    VellezoHelper.getInitListener()?.onError(arg)
                }
            }
            else -> {
                val fragment = target as OfferwallFragment
                if (VellezoHelper.getUserId() != null) {
                    VellezoSdk.openInAppBrowser()
                } else {
                    VellezoHelper.getInitListener()?.let {
                        VellezoSdk.successCallback = IndexedCallback(kind)
                        it.requestLogin(fragment.requireActivity())
                    }
                }
            }
        }
        return Unit
    }
}
