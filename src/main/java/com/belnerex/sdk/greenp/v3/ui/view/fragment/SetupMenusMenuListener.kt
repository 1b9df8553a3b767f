/*
 * Turns menu selections into ad-list requests for the fragment. A category change joins the
 * category codes with "|", completes the params with the identity and passes them to
 * fragment.getAdData. A subcategory change adds a joined subCate field, filters the current
 * adapter locally, hands the adapter's filter list to the repository under that subCate string and
 * then fetches. A subcategory set containing 1000 takes the plain category path instead.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import androidx.recyclerview.widget.RecyclerView
import com.belnerex.sdk.greenp.v3.model.api.request.AdListParamBase
import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.belnerex.sdk.greenp.v3.ui.view.adapter.GreenpAdAdapter
import com.belnerex.sdk.greenp.v3.ui.view.listener.MenuStatusListener

internal class SetupMenusMenuListener(
    private val identity: Identity,
    private val fragment: GreenpMainFragment,
    private val recyclerView: RecyclerView
) : MenuStatusListener {

    override fun onCateChanged(cateCodes: Set<String>) {
        // The order follows the set's iteration order: {"A", "B"} gives "A|B", and an empty set
        // gives an empty string.
        val cate = cateCodes.joinToString("|")
        val params = AdListParamBase(cate = cate)
        params.setRequired(identity)
        fragment.getAdData(params)
    }

    override fun onSubCateChanged(cateCodes: Set<String>, subCateCodes: Set<Int>) {
        // If 1000 is present, any other codes in the set are ignored and the adapter is not
        // filtered.
        if (subCateCodes.contains(1000)) {
            onCateChanged(cateCodes)
        } else {
            val cate = cateCodes.joinToString("|")

            // For example, {3, 7} becomes "3|7".
            val subCate = subCateCodes.joinToString("|")

            (recyclerView.adapter as? GreenpAdAdapter)?.filterByCategory(cateCodes, subCateCodes)
            //서버에 검색 요청 전 데이터 셋팅
            val params = AdListParamBase(cate = cate, subCate = subCate)
            params.setRequired(identity)

            (recyclerView.adapter as? GreenpAdAdapter)?.getFilterList()?.let { filterList ->
                params.subCate?.let { fragment.adListViewModel.repository.setSubCateList(it, filterList) }
            }

            // The fetch comes last, after the filter list has been handed to the repository.
            fragment.getAdData(params)
        }
    }
}
