/*
 * Handles the result of reporting reward completion. Success sets isRewarded and shows the info
 * dialog only if the reward UI was already closed, mirroring CloseAction. Errors and failures are
 * ignored, which leaves isRewarded false.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpDialogType
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpMessgeDialog
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpBaseListener
import kotlin.jvm.internal.Ref

internal class RewardDialogListener(
    private val isRewarded: Ref.BooleanRef,
    private val isClose: Ref.BooleanRef,
    private val fragment: GreenpMainFragment
) : GreenpBaseListener {
    override fun onError(throwable: Throwable) {
    }

    override fun onFail(error: GreenpError) {
    }

    override fun onSuccess() {
        isRewarded.element = true
        if(isClose.element){
            GreenpMessgeDialog.createTypeDialog(GreenpDialogType.INFO).apply {
                message = "보상 지급 완료!"
            }.show(fragment.childFragmentManager, "")
        }
    }
}
