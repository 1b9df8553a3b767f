/*
 * Runs when the reward UI is closed: it marks isClose and, if the reward was already confirmed,
 * shows the info dialog itself. RewardDialogListener covers the opposite order, so the message
 * appears after whichever of the two events comes second.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpDialogType
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpMessgeDialog
import kotlin.jvm.internal.Ref
import callback.NoArgCallback

internal class CloseAction(
    private val isClose: Ref.BooleanRef,
    private val isRewarded: Ref.BooleanRef,
    private val fragment: GreenpMainFragment
) : NoArgCallback {
    override fun invoke() {
        isClose.element = true
        if(isRewarded.element){
            //show reward msg
            GreenpMessgeDialog.createTypeDialog(GreenpDialogType.INFO).apply {
                message = "보상 지급 완료!"
            }.show(fragment.childFragmentManager, "")
        }
    }
}
