/*
 * Applies each published menu status by storing it as the adapter's shared category info,
 * refreshing the list and keeping it in the shared reference so the latest status can be read
 * later.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import androidx.recyclerview.widget.RecyclerView
import callback.UnaryCallback
import com.belnerex.sdk.greenp.v3.model.entity.MenuStatus
import com.belnerex.sdk.greenp.v3.ui.view.adapter.GreenpAdAdapter
import kotlin.jvm.internal.Ref

internal class MenuStatusListener(private val recyclerView: RecyclerView, private val menuStatusRef : Ref.ObjectRef<MenuStatus?>) : UnaryCallback<MenuStatus> {
    override fun invoke(status: MenuStatus) {
        GreenpAdAdapter.setCateInfo(status)
        (recyclerView.adapter as GreenpAdAdapter?)?.refreshExtends()
        menuStatusRef.element = status
    }
}
