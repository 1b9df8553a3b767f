package offerwall

import android.content.Context
import co.vellezo.offerwall.data.VellezoError

/**
 * What the host is told by the offerwall: a login is needed, a participation succeeded or failed,
 * an error happened. Each does nothing unless the host overrides it.
 */
open class LoginProvider {

    open fun requestLogin(context: Context) {}

    open fun onParticipateSuccess() {}

    open fun onParticipateFailure(error: VellezoError) {}

    open fun onError(error: Throwable) {}
}

typealias OfferwallListener = LoginProvider
