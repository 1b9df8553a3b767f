package app.addetail

import androidx.lifecycle.SavedStateHandle
import co.vellezo.offerwall.data.repo.TrackingRepository
import co.vellezo.offerwall.data.source.AdRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Video detail state. uuid is set by the fragment and sent as the session id; readOnlyTickFlow
 * exposes tickFlow without write access.
 */
class VideoDetailViewModel(
    adRepository: AdRepository,
    savedStateHandle: SavedStateHandle,
    val trackingRepository: TrackingRepository
) : OfferwallViewModel(adRepository, savedStateHandle) {

    val tickFlow = MutableStateFlow<Int>(0)
    val readOnlyTickFlow = tickFlow.asStateFlow()

    var loadJob: Job? = null

    var isLoaded = false

    var uuid: String? = null
}
