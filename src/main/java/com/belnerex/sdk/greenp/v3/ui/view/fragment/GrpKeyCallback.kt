/*
 * Stores the key delivered by the join check in a shared holder so JoinRewardAction can read it
 * later; the url and index are ignored.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import kotlin.jvm.internal.Ref
import callback.TripleCallback

internal class GrpKeyCallback(
    private val grpKeyTemp: Ref.ObjectRef<String?>
) : TripleCallback<String, String, Int> {
    override fun invoke(url: String, grpKey: String, index: Int) {
        grpKeyTemp.element = grpKey
    }
}
