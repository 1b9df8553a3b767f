/*
 * Hands a native ad view queue to the adapter if one exists, or else keeps it in the shared
 * holder, which AdListObserver reads when it builds the adapter.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belnerex.sdk.greenp.v3.ui.view.adapter.GreenpAdAdapter
import java.util.concurrent.LinkedBlockingQueue
import kotlin.jvm.internal.Ref
import callback.UnaryCallback

internal class NativeAdsQueueCallback(
    private val recyclerView: RecyclerView,
    private val uAdNativeAdsQueue: Ref.ObjectRef<LinkedBlockingQueue<View>?>
) : UnaryCallback<LinkedBlockingQueue<View>?> {
    override fun invoke(nativeAdList: LinkedBlockingQueue<View>?) {
        recyclerView.adapter?.also {
            // When an adapter exists, a null queue is dropped here and the adapter keeps its
            // current native ad data.
            nativeAdList?.let { q -> (it as GreenpAdAdapter).setNativeAdListData(q) }
        } ?: run {
            uAdNativeAdsQueue.element = nativeAdList
        }
    }
}
