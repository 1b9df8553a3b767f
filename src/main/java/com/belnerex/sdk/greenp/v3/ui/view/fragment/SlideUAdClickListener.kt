/*
 * Starts the reward flow when the slide ad is clicked, but only if a reward manager has been
 * recorded. Each click creates its own repository and fresh isClose, isRewarded and key holders,
 * which GrpKeyCallback, JoinRewardAction, CloseAction and RewardDialogListener share. The join
 * check starts before show is called, and JoinRewardAction reports completion only if the key has
 * arrived by the time it runs.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import com.belnerex.sdk.greenp.v3.model.api.client.ApiClient
import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.belnerex.sdk.greenp.v3.uad.UAdRewardManager
import com.belnerex.sdk.greenp.v3.uad.UAdRewardRepository
import com.belnerex.sdk.greenp.v3.ui.view.adapter.GreenpAdAdapter
import app.layout.GreenpMainFragmentBinding
import kotlin.jvm.internal.Ref

internal class SlideUAdClickListener(
    private val uAdRewardData: Ref.ObjectRef<UAdRewardManager?>,
    private val viewBiding: GreenpMainFragmentBinding,
    private val identity: Identity,
    private val fragment: GreenpMainFragment
) : GreenpAdAdapter.OnItemSliderUAdClickListener {
    override fun onItemClick() {
        uAdRewardData.element?.apply {
            val repository = UAdRewardRepository(viewBiding.root.context)

            // These holders are new for each click, so flags left over from an earlier flow cannot
            // trigger the dialog in this one.
            val isClose = Ref.BooleanRef()
            val isRewarded = Ref.BooleanRef()
            val grpKeyTemp = Ref.ObjectRef<String?>()
            // Starts empty so that JoinRewardAction's length check fails until the join check
            // delivers a key.
            grpKeyTemp.element = ""
            repository.adJoinCheck(
                ApiClient.greenpService, "250955",
                identity,
                GrpKeyCallback(grpKeyTemp)
            )
            show(
                JoinRewardAction(
                    repository,
                    grpKeyTemp,
                    identity,
                    fragment,
                    isRewarded,
                    isClose
                ),
                CloseAction(
                    isClose,
                    isRewarded,
                    fragment
                ))
        }
    }
}
