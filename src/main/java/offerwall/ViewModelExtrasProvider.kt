/*
 * Supplies CreationExtras for a lazily resolved ViewModelStoreOwner, forcing it on first call: an
 * owner with a default factory contributes its default extras, any other gets
 * CreationExtras.Empty.
 */
package offerwall

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ViewModelExtrasProvider(val fragment: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner: ViewModelStoreOwner = this.fragment.value
        if (owner is HasDefaultViewModelProviderFactory) {
            return owner.defaultViewModelCreationExtras
        } else {
            return CreationExtras.Empty
        }
    }
}
