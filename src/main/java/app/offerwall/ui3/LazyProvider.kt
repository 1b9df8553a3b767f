/*
 * Provides two suppliers that build their value on each call. One returns a fresh interval stream
 * that first ticks after 3 seconds and then every 3 seconds, delivered on the main thread. The
 * other returns the manager's lazily created repository cast to TrackingRepository, and the cast
 * throws if it is another type.
 */
package app.offerwall.ui3

import co.vellezo.offerwall.data.repo.TrackingRepository
import offerwall.OfferwallManager
import java.util.concurrent.TimeUnit

object LazyProvider {
    val intervalSupplier = {
        io.reactivex.Observable.interval(3L, 3L, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    val repositorySupplier = {
        OfferwallManager.repositoryLazy.value as TrackingRepository
    }
}
