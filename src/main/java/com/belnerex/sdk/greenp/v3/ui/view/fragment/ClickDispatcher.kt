/*
 * Routes a view click to one of two static fragment handlers. It casts the three stored untyped
 * arguments to the types that handler takes, and passes the group and the clicked view through
 * unchanged.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.belnerex.sdk.greenp.v3.model.entity.AdData
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.model.entity.SettingData

import kotlin.jvm.internal.Ref

// kind picks which fragment's click handler receives the stored arguments
class ClickDispatcher(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val group: GreenpGroup,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // Kind 0 picks the bridge page handler and any other value picks the main fragment
            // one; an argument of the wrong type fails at its cast.
            0 -> BridgePageFragment.onActionClick(first as BridgePageFragment, second as Ref.ObjectRef<*>, third as AdData, group, v)
            else -> GreenpMainFragment.onProfileBoxClick(
                first as SettingData,
                second as GreenpMainFragment,
                third as ConstraintLayout,
                group,
                v
            )
        }
    }
}
