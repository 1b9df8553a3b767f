/*
 * Reacts to each new ad list by showing or hiding the empty-state box, building and configuring
 * the adapter the first time wall data is available, and then passing the list to the adapter as
 * either a full refresh or a filtered list. Sibling callbacks share state with it through Ref
 * holders. A native ad queue, slide data or reward flag that arrived before the adapter existed is
 * applied here when the adapter is built. The refresh step runs only if an adapter exists, so the
 * creation step has to come first.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belnerex.sdk.greenp.v3.model.entity.AdData
import com.belnerex.sdk.greenp.v3.model.entity.MenuStatus
import com.belnerex.sdk.greenp.v3.model.entity.SlideAdData
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.ui.view.adapter.GreenpAdAdapter
import java.util.concurrent.LinkedBlockingQueue
import kotlin.jvm.internal.Ref
import callback.UnaryCallback

internal class AdListObserver(
    private val noDataBox: LinearLayout,
    private val fragment: GreenpMainFragment,
    private val recyclerView: RecyclerView,
    private val uAdNativeAdsQueue: Ref.ObjectRef<LinkedBlockingQueue<View>?>,
    private val slideAdData: Ref.ObjectRef<SlideAdData?>,
    private val itemClickListener: GreenpAdAdapter.OnItemClickListener,
    private val slideUAdClickListener: SlideUAdClickListener,
    private val uAdRewardEnable: Ref.BooleanRef,
    private val menuStatus: Ref.ObjectRef<MenuStatus?>
) : UnaryCallback<List<AdData>?> {
    override fun invoke(list: List<AdData>?) {
        GLog.d("===== adDataList observer =====")
        // An empty list shows the no-data box, and any non-empty list hides it.
        if(list?.size!! < 1) noDataBox.visibility = View.VISIBLE else noDataBox.visibility = View.GONE
        fragment.wallViewModel.getWallData().value?.also {
            // The adapter is built only once. Later deliveries reuse it and skip the configuration
            // below.
            if (recyclerView.adapter == null) {
                recyclerView.adapter = GreenpAdAdapter(list, it).apply {
                    setViewType(it.adLayoutType)
                    // Applies values that other callbacks stored in the Ref holders because no
                    // adapter existed when those values arrived.
                    uAdNativeAdsQueue.element?.also { que ->
                        setNativeAdListData(que)
                    }
                    slideAdData.element?.also { data ->
                        setUAdRewardEnable(uAdRewardEnable.element)
                        setSlideData(data)
                    }
                    setOnItemClickListener(itemClickListener)
                    setOnItemSlideViewUAdClickListener(slideUAdClickListener)
                }
                recyclerView.itemAnimator = null
                recyclerView.layoutManager = LinearLayoutManager(fragment.context)
            }
        }
        (recyclerView.adapter as GreenpAdAdapter?)?.apply {
            // A sub-menu containing 1000 means unfiltered. For example, subMenu {1000} refreshes
            // all items, while subMenu {3, 5} goes through setFilterList.
            menuStatus.element?.subMenu?.also {
                if(it.contains(1000)){
                    refreshItemList(list)
                }else{
                    setFilterList(list)
                }
            } ?: GreenpAdAdapter.setCateInfo(MenuStatus(setOf("All"),setOf(1000))).also {
                refreshItemList(list)
            }
        }
        recyclerView.invalidate()
    }
}
