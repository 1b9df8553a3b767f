package app.addetail

import androidx.lifecycle.SavedStateHandle
import co.vellezo.offerwall.data.repo.TrackingRepository
import co.vellezo.offerwall.data.source.AdRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.combine
import co.vellezo.offerwall.data.Ad
import addetail.AdDetailError
import rx.CompositeDisposable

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

    /**
     * Seconds left before the call to action unlocks, and the countdown that lowers it: the load
     * job, which a paused player cancels and clears, so the countdown resumes from what is left.
     * The countdown has started once it was given a job.
     */
    val remainingWaitTime get() = tickFlow
    var timerJob: Job?
        get() = loadJob
        set(value) {
            loadJob = value
            if (value != null) isTimerStarted = true
        }
    var isTimerStarted = false

    /** The loaded ad, for the detail views, and for the call to action again on each tick of the wait. */
    val detailStateFlow: StateFlow<Ad?> get() = adStateFlow
    val actionStateFlow: Flow<Ad> get() = adStateFlow.filterNotNull().combine(readOnlyTickFlow) { ad, _ -> ad }

    val disposables = CompositeDisposable(0)

    fun navigate(event: LandingEvent) = postState(event)

    fun send(event: LandingEvent) = postState(event)

    /** A participation went through: the ad is loaded again to show its new state. */
    fun onParticipateResult() {
        markRefresh()
        loadAd()
    }

    fun onParticipateError(error: AdDetailError) {
        emitFormattedMessage(when (error) {
            AdDetailError.ALREADY_DONE -> DetailMessage.ALREADY_DONE
            AdDetailError.ALREADY_INSTALLED -> DetailMessage.ALREADY_INSTALLED
            AdDetailError.EXCEED_TIME_CAP -> DetailMessage.EXCEED_TIME_CAP
            AdDetailError.NOT_FOUND_PLAYSTORE -> DetailMessage.NOT_FOUND_PLAYSTORE
        })
    }
}
