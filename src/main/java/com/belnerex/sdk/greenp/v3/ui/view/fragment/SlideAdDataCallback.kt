/*
 * Applies new slide ad data to the adapter if one exists, or else stores it in the shared holder
 * for AdListObserver to apply when it creates the adapter. Once an adapter exists, null data is
 * ignored.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import androidx.recyclerview.widget.RecyclerView
import com.belnerex.sdk.greenp.v3.model.entity.SlideAdData
import com.belnerex.sdk.greenp.v3.ui.view.adapter.GreenpAdAdapter
import kotlin.jvm.internal.Ref
import callback.UnaryCallback

internal class SlideAdDataCallback(
    private val recyclerView: RecyclerView,
    private val slideAdData: Ref.ObjectRef<SlideAdData?>
) : UnaryCallback<SlideAdData?> {
    override fun invoke(data: SlideAdData?) {
        recyclerView.adapter?.also {
            data?.let { d -> (it as GreenpAdAdapter).setSlideData(d) }
        } ?: run {
            slideAdData.element = data
        }
    }
}
