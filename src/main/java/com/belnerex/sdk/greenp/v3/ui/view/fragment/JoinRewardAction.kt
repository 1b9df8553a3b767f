/*
 * Requests a reward unit, whose result RewardFetchCallback passes to the view model as the slide
 * reward. If the join check has already supplied a key, it also reports completion and routes the
 * result to RewardDialogListener.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import com.belnerex.sdk.greenp.v3.model.api.client.ApiClient
import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.belnerex.sdk.greenp.v3.uad.UAdRewardRepository
import kotlin.jvm.internal.Ref
import callback.NoArgCallback

internal class JoinRewardAction(
    private val repository: UAdRewardRepository,
    private val grpKeyTemp: Ref.ObjectRef<String?>,
    private val identity: Identity,
    private val fragment: GreenpMainFragment,
    private val isRewarded: Ref.BooleanRef,
    private val isClose: Ref.BooleanRef,
) : NoArgCallback {
    override fun invoke() {
        repository.fetch("YOUR_UAD_UNIT_ID",RewardFetchCallback(fragment))
        // Completion is reported only after GrpKeyCallback has replaced the initial empty key;
        // otherwise only the fetch happens.
        if(grpKeyTemp.element!!.length > 0){
            repository.directionComplete(ApiClient.greenpService, grpKeyTemp.element!!,
                identity,RewardDialogListener(isRewarded,isClose,fragment))
        }
    }
}
