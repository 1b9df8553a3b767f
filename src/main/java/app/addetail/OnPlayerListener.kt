/*
 * Passes player events to the handler and runs the video detail screen's call-to-action wait
 * timer: a coroutine in the view model's scope lowers remainingWaitTime by one each second until
 * it reaches zero.
 */
package app.addetail

import androidx.lifecycle.viewModelScope
import co.vellezo.offerwall.data.AOAdDetailVideo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The player's listener of a video detail screen: primary is the fragment, secondary the video it
 * plays. Events go to the handler.
 */
internal class OnPlayerListener(
    val primary: Any,
    val secondary: Any,
    private val handler: (PlayerEvent) -> Unit
) : PlayerListener {
    override fun onEvent(event: PlayerEvent) = handler(event)

    override fun vellezoAdDetailFragment() = primary as VideoDetailFragment

    /**
     * A started timer is only resumed, and only when time remains and no job is held; otherwise
     * the countdown restarts from the video's wait time.
     */
    override fun updateCallToActionTimer() {
        val fragment = primary as VideoDetailFragment
        if (fragment.getViewModel().isTimerStarted) {
            val viewModel = fragment.getViewModel()
            if (viewModel.remainingWaitTime.value > 0 && viewModel.timerJob == null) {
                viewModel.timerJob = viewModel.viewModelScope.launch {
                    // Waits before each decrement, so a value of 3 reaches zero about three
                    // seconds later.
                    while (viewModel.remainingWaitTime.value > 0) {
                        delay(1000L)
                        viewModel.remainingWaitTime.value -= 1
                    }
                }
            }
        } else {
            val viewModel = fragment.getViewModel()
            val waitTime = (secondary as AOAdDetailVideo).callToActionEnableWaitTime
            if (waitTime > 0) {
                // The wait is clamped to 1..30 seconds, so 45 starts at 30; a wait of zero or less
                // starts nothing.
                viewModel.remainingWaitTime.value = waitTime.coerceIn(1, 30)
                viewModel.timerJob?.cancel()
                viewModel.timerJob = viewModel.viewModelScope.launch {
                    while (viewModel.remainingWaitTime.value > 0) {
                        delay(1000L)
                        viewModel.remainingWaitTime.value -= 1
                    }
                }
            }
        }
    }
}
