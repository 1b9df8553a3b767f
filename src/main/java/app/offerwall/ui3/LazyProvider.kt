package app.offerwall.ui3

import co.vellezo.offerwall.data.repo.TrackingRepository
import offerwall.OfferwallManager
import java.util.concurrent.TimeUnit

/**
 * Each supplier runs its body on every call, not once at load.
 */
object LazyProvider {
    val intervalSupplier = {
        gb.l_2.interval(3L, 3L, TimeUnit.SECONDS)
            .observeOn(hb.b.a())
    }

    val repositorySupplier = {
        OfferwallManager.repositoryLazy.value as TrackingRepository
    }
}
