/*
 * Forwards a newly fetched reward manager to the fragment's view model as the slide reward;
 * JoinRewardAction starts the fetch that leads here.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import com.belnerex.sdk.greenp.v3.uad.UAdRewardManager
import callback.UnaryCallback

internal class RewardFetchCallback(
    private val fragment: GreenpMainFragment
) : UnaryCallback<UAdRewardManager> {
    override fun invoke(uAdRewardManager: UAdRewardManager) {
        fragment.uAdViewModel.updateSlideReward(uAdRewardManager)
    }
}
