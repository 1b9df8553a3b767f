/*
 * Zero-argument supplier, shared through INSTANCE, that returns the ViewModelFactory singleton
 * held by FactoryHolder.
 */
package offerwall

import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class FactoryProvider(arity: Int) : Lambda<ViewModelProvider.Factory>(arity), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return FactoryHolder.getInstance()
    }

    companion object {
        val INSTANCE: FactoryProvider = FactoryProvider(0)
    }
}
