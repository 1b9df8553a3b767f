package app.addetail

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
