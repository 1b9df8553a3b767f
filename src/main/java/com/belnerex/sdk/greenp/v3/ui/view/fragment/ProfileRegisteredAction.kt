/*
 * Runs after a profile is saved, showing a short confirmation toast with the dialog's context and
 * then dismissing the dialog.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.widget.Toast
import callback.NoArgCallback
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpProfileDialog

internal class ProfileRegisteredAction(private val dialog: GreenpProfileDialog) : NoArgCallback {

    override fun invoke() {
        Toast.makeText(dialog.context, "프로필이 등록되었습니다.", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }
}
