/*
 * Builds the two view models the screens request, giving each a SavedStateHandle made from the
 * creation extras. Its companion holds the lock object and the singleton slot that FactoryHolder
 * fills.
 */
package offerwall

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

import app.offerwall.show.DeeplinkViewModel
import app.addetail.VideoDetailViewModel
import co.vellezo.offerwall.data.repo.TrackingRepository
import co.vellezo.offerwall.data.source.AdRepository

class ViewModelFactory : ViewModelProvider.Factory {

    companion object {
        val helper: PrefsStore = PrefsStore()
        var instance: ViewModelFactory? = null
    }

    val adRepository: AdRepository = VellezoSdk.adRepository
    /**
     * Both repositories are read from VellezoSdk when the factory is built, so it must be created
     * after the SDK has them; repositoryLazy is forced here.
     */
    val trackingRepository: TrackingRepository = VellezoSdk.repositoryLazy.value as TrackingRepository

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // createSavedStateHandle throws unless the extras carry the saved-state and store owners,
        // which a fragment's or activity's default extras provide.
        val handle: SavedStateHandle = extras.createSavedStateHandle()
        return when {
            modelClass.isAssignableFrom(DeeplinkViewModel::class.java) -> {
                DeeplinkViewModel(handle) as T
            }

            modelClass.isAssignableFrom(VideoDetailViewModel::class.java) -> {
                val repositoryLazy: TrackingRepository = trackingRepository
                val repository1: AdRepository = adRepository
                VideoDetailViewModel(repository1, handle, repositoryLazy) as T
            }

            else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }
    }

}
