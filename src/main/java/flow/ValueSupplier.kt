package flow

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ValueSupplier(val value: Any?, val mode: Int) : Lambda<Any?>(0), () -> Any? {
	override fun invoke(): Any? {
		return when (mode) {
			// Mode 0 returns the stored value as is.
			0 -> value
			// The value holds the lazily created owner whose store is returned
			else -> ((value as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
		}
	}
}
