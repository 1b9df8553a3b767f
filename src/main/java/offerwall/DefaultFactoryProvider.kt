/*
 * Zero-argument supplier of the shared ViewModelFactory, fetched from FactoryHolder on each call
 * so every caller gets the same instance.
 */
package offerwall

import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class DefaultFactoryProvider(arity: Int) : Lambda<ViewModelProvider.Factory>(arity), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return FactoryHolder.getInstance()
    }

    companion object {
        val INSTANCE: DefaultFactoryProvider = DefaultFactoryProvider(0)
    }
}
