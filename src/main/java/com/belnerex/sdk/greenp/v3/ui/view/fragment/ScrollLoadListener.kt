/*
 * Loads the next page of ads when the list is scrolled to its end. The bottom is detected from the
 * linear layout manager's counts. isScrollBottom acts as a latch, so each arrival at the bottom
 * sends one request, and moving away from the bottom resets it. The request carries the current
 * menu and sub-menu as pipe-joined strings plus the fragment's keyword, and its result goes to
 * AdsScrolledListener.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belnerex.sdk.greenp.v3.model.api.request.AdListParamBase
import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.belnerex.sdk.greenp.v3.model.entity.MenuStatus
import com.belnerex.sdk.greenp.v3.model.util.GLog
import kotlin.jvm.internal.Ref

internal class ScrollLoadListener(
    private val isScrollBottom: Ref.BooleanRef,
    private val menuStatus: Ref.ObjectRef<MenuStatus?>,
    private val fragment: GreenpMainFragment,
    private val identity: Identity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val visibleItemCount = layoutManager.childCount
        val itemTotalCount = layoutManager.itemCount
        val firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()
        // For example, 8 visible children starting at position 42 in a list of 50 items gives 8 +
        // 42 = 50 >= 50, so the bottom has been reached.
        val isBottom = visibleItemCount + firstVisibleItemPos >= itemTotalCount
        // findFirstVisibleItemPosition returns -1 (NO_POSITION) when no item is visible; this
        // check excludes that case and sends it to the branch that resets the latch.
        if(isBottom && 0 <= firstVisibleItemPos){
            val isScrolled = isScrollBottom.element
            if(isScrolled.not()){
                GLog.d("===== Scrolled complete =====")
                val loadMenu = menuStatus.element?.menu?.joinToString("|")
                val loadSubMenu = menuStatus.element?.subMenu?.let {
                    // A sub-menu containing 1000 means no sub-category filter and is sent as an
                    // empty string. Otherwise {3, 5} becomes "3|5", and a null sub-menu stays
                    // null.
                    if(it.contains(1000).not()) it.joinToString("|") else ""
                }
                fragment.adListViewModel.getRepository().addNextAdList(
                    AdListParamBase(cate = loadMenu, subCate = loadSubMenu, keyword = fragment.keyword).apply { setRequired(identity) },
                    AdsScrolledListener(fragment)
                )
                // The latch stays set until a scroll event finds the list no longer at the bottom.
                isScrollBottom.element = true
            }
        }else{
            isScrollBottom.element = false
        }
    }
}
