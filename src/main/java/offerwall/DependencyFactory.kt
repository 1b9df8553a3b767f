/*
 * Supplies three lazily built dependencies through one function type. The id fixed in the
 * companion decides what invoke builds: a context helper from the SDK's application context, a
 * remote tracking source, or a tracking repository over that source.
 */
package offerwall

import app.util.ContextFactory
import co.vellezo.offerwall.data.repo.TrackingRepositoryImpl
import co.vellezo.offerwall.data.source.remote.TrackingRemoteDataSource
import co.vellezo.offerwall.data.source.remote.TrackingRemoteDataSourceImpl

internal class DependencyFactory private constructor(private val id: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (id) {
            // Throws until VellezoSdk.initialize has stored a context, or if the weakly held
            // context has been collected, so the context lazy must not be read earlier.
            0 -> ContextFactory.create(VellezoSdk.getApplicationContext()!!)
            // Any id other than 0 or 1 builds the repository, and casting
            // VellezoSdk.trackingSource forces that lazy source first.
            1 -> TrackingRemoteDataSourceImpl()
            else -> TrackingRepositoryImpl(VellezoSdk.trackingSource as TrackingRemoteDataSource)
        }
    }

    companion object {
        val contextFactory: () -> Any? = DependencyFactory(0)
        val trackingSourceFactory: () -> Any? = DependencyFactory(1)
        val trackingRepositoryFactory: () -> Any? = DependencyFactory(2)
    }
}
