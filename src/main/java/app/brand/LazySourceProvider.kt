/*
 * Supplies lazy values according to the kind number. Kind 0 gives an observable that first ticks
 * after 3 seconds, then every 3 seconds, delivered on the main thread. Every other kind gives the
 * SDK's lazily created repository. TICKER and TRACKING are shared instances used by the fragment's
 * lazy delegates.
 */
package app.brand

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import offerwall.VellezoSdk
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda

class LazySourceProvider(paramCount: Int, val kind: Int): Lambda<Any?>(paramCount), () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> Observable.interval(3L, 3L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            else -> VellezoSdk.repositoryLazy.value
        }
    }

    companion object {
        val TICKER = LazySourceProvider(0, 0)
        val TRACKING = LazySourceProvider(0, 1)
    }
}
