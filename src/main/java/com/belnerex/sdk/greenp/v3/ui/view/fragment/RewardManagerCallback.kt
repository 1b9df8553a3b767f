/*
 * Records the latest reward manager and turns on the reward slide. It sets this directly on the
 * adapter if one exists, or else sets the shared flag that AdListObserver applies when it builds
 * the adapter.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import androidx.recyclerview.widget.RecyclerView
import com.belnerex.sdk.greenp.v3.uad.UAdRewardManager
import com.belnerex.sdk.greenp.v3.ui.view.adapter.GreenpAdAdapter
import kotlin.jvm.internal.Ref
import callback.UnaryCallback

internal class RewardManagerCallback(
    private val recyclerView: RecyclerView,
    private val uAdRewardData: Ref.ObjectRef<UAdRewardManager?>,
    private val uAdRewardEnable: Ref.BooleanRef
) : UnaryCallback<UAdRewardManager?> {
    override fun invoke(data: UAdRewardManager?) {
        recyclerView.adapter?.also {
            (it as GreenpAdAdapter).setUAdRewardEnable(true)
            // The manager is stored even when null; SlideUAdClickListener skips its click handling
            // while its holder is null.
            uAdRewardData.element = data
        } ?: run {
            uAdRewardEnable.element = true
            uAdRewardData.element = data
        }
    }
}
