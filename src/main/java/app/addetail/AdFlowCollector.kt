package app.addetail

import co.vellezo.offerwall.data.Ad
import kotlinx.coroutines.flow.FlowCollector

internal class AdFlowCollector(
    private val fragment: VideoDetailFragment,
    private val variant: Int
) {

    /**
     * Suspends until cancelled, because a StateFlow never completes.
     */
    suspend fun collectFlow() {
        val viewModel = fragment.viewModel
        when (variant) {
            0 -> {
                val flow = viewModel.adStateFlow
                // Variant 0 watches the ad state and any other variant watches the detail state,
                // each collected by the StateCollector with the matching variant.
                flow.collect(StateCollector(fragment, 0))
            }
            else -> {
                val flow = viewModel.detailStateFlow
                flow.collect(StateCollector(fragment, 1))
            }
        }
    }
}

/**
 * Collects one of the view model's ad flows for the fragment: variant 0 the ad state, 1 the detail
 * state. Both feed onAdUpdated; null emissions are ignored.
 */
internal class StateCollector(
    private val fragment: VideoDetailFragment,
    private val variant: Int
) : FlowCollector<Ad?> {
    override suspend fun emit(value: Ad?) {
        if (value != null) fragment.onAdUpdated(value)
    }
}
