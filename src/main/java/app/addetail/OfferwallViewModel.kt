/*
 * Holds an ad detail screen's state: the ad id from saved state, the current ad in a state flow,
 * and a buffered channel of one-shot landing events for the UI. loadAd uses a preloaded video ad
 * from saved state if there is one, or else asks the repository, whose callback posts events and
 * fills adState.
 */
package app.addetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.ResourceHolder
import app.ui.RewardTypes
import co.vellezo.offerwall.data.AOVideoAd
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.RewardType
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.data.toAd
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class OfferwallViewModel(val adRepository: AdRepository, val savedState: SavedStateHandle) : ViewModel() {

    // 속성
    val resources: ResourceHolder = ResourceHolder(0)
    /**
     * When no adId was saved this is 0, and the load callback compares returned ad ids against it.
     */
    val adId: Int = savedState.get<Int?>("adId") ?: 0
    val adState: MutableStateFlow<Ad?> = MutableStateFlow(null)
    val adStateFlow: StateFlow<Ad?> = adState.asStateFlow()

    private val eventChannel: Channel<LandingEvent> = Channel(Channel.BUFFERED)
    val events: Flow<LandingEvent> = eventChannel.receiveAsFlow()

    fun clearState() {
        postState(Idle)
    }

    fun loadAd() {
        postState(Loading)

        val preloadedAd = savedState.get<AOVideoAd?>("videoAdData")
        if (preloadedAd != null) {
            clearState()
            adState.value = preloadedAd.toAd()
            // Clearing the saved ad means only the first load uses it; later loads, such as
            // retries, go to the repository.
            savedState["videoAdData"] = null
            return
        } else {
            adRepository.getAd(
                adId,
                savedState.get<String?>("from") ?: "ad_list",
                AdLoadCallback(this)
            )
        }
    }

    fun postState(event: LandingEvent) {
        // Each event is sent from its own coroutine, so callers never suspend, even when the
        // buffer is full.
        viewModelScope.launch { eventChannel.send(event) }
    }

    fun markRefresh() {
        savedState.set("from", "refresh")
    }

    /**
     * Only REWARD_FORMAT is formatted, filling the reward type name, or 리워드 when there is no ad or
     * the type id is unknown.
     */
    fun emitFormattedMessage(event: DetailMessage) {
        var formattedMessage: String = event.message

        when (event) {
            DetailMessage.REWARD_FORMAT -> {
                val ad = adState.value
                val rewardType: String = if (ad != null) {
                    val type: RewardType? = RewardTypes.findById(ad.rewardTypeId)
                    type?.name ?: "리워드"
                } else { "리워드" }

                formattedMessage = String.format(formattedMessage, *arrayOf(rewardType))
            }
            else -> {
            }
        }
        postState(ShowDialog(formattedMessage))
    }

    override fun onCleared() {
        super.onCleared()
        resources.release()
    }
}
