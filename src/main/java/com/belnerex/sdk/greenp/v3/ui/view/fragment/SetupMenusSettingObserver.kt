/*
 * Applies SettingData to the main screen by toggling the content layout and the subcategory pager.
 * When sorting is on, it builds the sort spinner from three fixed options and wires each pick to
 * the view model. Otherwise it hides the spinner and removes the sort mode. The chosen spinner
 * index lives in a shared IntRef, so a rebuilt spinner reopens on the previous choice.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.Spinner
import app.layout.RecyclerTabBinding
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.model.entity.SortData
import com.belnerex.sdk.greenp.v3.model.entity.SortType
import com.belnerex.sdk.greenp.v3.ui.view.adapter.GreenpSortAdapter
import kotlin.jvm.internal.Ref

/** 세팅 데이터 관찰 */
internal class SetupMenusSettingObserver(
    private val subCateViewPager: FrameLayout,
    private val wall: RecyclerTabBinding,
    private val sortSpinner: Spinner,
    private val fragment: GreenpMainFragment,
    private val sortItemPosition: Ref.IntRef
) : (SettingData) -> Unit {

    override fun invoke(setting: SettingData) {
        if (setting.isMenuView) {
            // The pager is only updated while the menu view is on, so hiding the menu keeps the
            // pager's earlier visibility.
            subCateViewPager.visibility = if (setting.isSmallMenuView) View.VISIBLE else View.GONE
            wall.contentLayout.visibility = View.VISIBLE
        } else {
            wall.contentLayout.visibility = View.GONE
        }

        if (setting.isSort) {
            sortSpinner.visibility = View.VISIBLE
            // With a null context, for example a detached fragment, the spinner is still shown but
            // gets no new adapter or listener.
            fragment.context?.let { _context ->
                val list = listOf(
                    SortData(
                        SortType.SORT_RECOMM,
                        2131231226,
                        "추천순"
                    ),
                    SortData(
                        SortType.SORT_HIGH,
                        2131231227,
                        "적립금 많은 순"
                    ),
                    SortData(
                        SortType.SORT_LOW,
                        2131231225,
                        "적립금 적은 순"
                    )
                )

                sortSpinner.adapter = GreenpSortAdapter(_context, list, setting)
                // The stored index must stay within 0..2 to match the three entries built above.
                sortSpinner.setSelection(sortItemPosition.element, false)
                sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        adapterView: AdapterView<*>?,
                        view: View?,
                        i: Int,
                        l: Long
                    ) {
                        // The spinner position indexes the same list given to the adapter, so i
                        // maps straight to its sort code.
                        sortItemPosition.element = i
                        setting.sortType = list[i].sortCode
                        // The sort code reaches the view model before fetchAdsData is called.
                        fragment.adListViewModel.setSortMode(list[i].sortCode)
                        fragment.adListViewModel.fetchAdsData()
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
                }
            }
        } else {
            // the view model may not be set yet
            val model = try {
                // Only the lateinit failure is caught; with a null model, removeSortMode is
                // skipped but the spinner is still hidden.
                fragment.adListViewModel
            } catch (e: UninitializedPropertyAccessException) {
                null
            }
            model?.removeSortMode()
            sortSpinner.visibility = View.GONE
        }
    }
}
