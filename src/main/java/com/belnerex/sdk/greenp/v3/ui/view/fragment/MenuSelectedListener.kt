/*
 * Drives the main fragment's category tabs. Selecting a tab styles it, publishes a menu status for
 * its tag code and swaps the sub-category fragment shown in the container, while unselecting
 * restores the plain style. Sub-category fragments are created lazily and cached in cateViewList
 * by tab position, so that list needs one slot per tab in the same order as dataList. Each shown
 * SubCateFragment gets a listener that republishes the status whenever its sub-tags change.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belnerex.sdk.greenp.v3.OfferwallBuilder
import com.belnerex.sdk.greenp.v3.model.entity.MenuStatus
import com.belnerex.sdk.greenp.v3.model.entity.SubCateData
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.ui.GreenpViewTransfer
import com.google.android.material.tabs.TabLayout

internal class MenuSelectedListener(
        private val selectFont: Typeface,
        private val cateFontColor: Int,
        private val data: Map<String, Map<String, SubCateData>>,
        private val dataList: List<Pair<String, Map<String, SubCateData>>>,
        private val cateViewList: MutableList<Fragment?>,
        private val fragment: GreenpMainFragment,
        private val subMenuFragmentContainerId: Int,
        private val unSelectFont: Typeface,
        private val cateFontUnSelectedColor: Int
) : TabLayout.OnTabSelectedListener {

    /**
     * Reselecting reuses only the fragment already cached for this position, and if none was
     * cached the container is cleared.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        GLog.d("onTabReselected checked : ${tab?.tag}")

        tab?.run {
            val view = customView as TextView
            if (OfferwallBuilder.getGreenpFontStyle()) view.typeface = selectFont
            else view.setTypeface(null, Typeface.BOLD)
            view.setTextColor(cateFontColor)
            tag?.let { cCode ->
                val subMenuArray = setOf(1000)

                updateMenuStatus(cCode, subMenuArray)
                cateViewList[position]?.let { fragment ->
                    setSubMenuListener(fragment, cCode)
                    GreenpViewTransfer.replaceFragment(this@MenuSelectedListener.fragment.childFragmentManager, fragment, subMenuFragmentContainerId)
                } ?: GreenpViewTransfer.replaceFragment(this@MenuSelectedListener.fragment.childFragmentManager, null, subMenuFragmentContainerId)
            }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        GLog.d("onTabSelected checked : ${tab?.tag}")

        tab?.run {
            val view = customView as TextView
            if (OfferwallBuilder.getGreenpFontStyle()) view.typeface = selectFont
            else view.setTypeface(null, Typeface.BOLD)
            view.setTextColor(cateFontColor)
            tag?.let { cCode ->
                val subMenuArray = setOf(1000)
                updateMenuStatus(cCode, subMenuArray)

                // No sub data for the tab's key clears the container, while sub data that is empty
                // or has an empty key yields no fragment, so the previous sub-fragment stays
                // shown.
                data[dataList[position].first]?.let { subData ->
                    val fragment = if (subData.isEmpty() || subData.containsKey("")) null
                    else cateViewList[position] ?: run {
                        // The new fragment is stored in its slot so later selections and
                        // reselections reuse it.
                        SubCateFragment(subData).also { fragment -> cateViewList[position] = fragment }
                    }

                    fragment?.let { updatedFragment ->
                        setSubMenuListener(updatedFragment, cCode)
                        GreenpViewTransfer.replaceFragment(this@MenuSelectedListener.fragment.childFragmentManager, updatedFragment, subMenuFragmentContainerId)
                    }
                } ?: GreenpViewTransfer.replaceFragment(this@MenuSelectedListener.fragment.childFragmentManager, null, subMenuFragmentContainerId)
            }
        }
    }

    /**
     * Only restyles the tab, and the sub-fragment and menu status are left as they are.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.run {
            val view = customView as TextView
            if (OfferwallBuilder.getGreenpFontStyle()) view.typeface = unSelectFont
            else view.setTypeface(null, Typeface.NORMAL)
            view.setTextColor(cateFontUnSelectedColor)
        }
    }

    /**
     * The cast assumes every cached fragment is a SubCateFragment, and the captured tag is the tab
     * code published when its sub-tag selection changes.
     */
    private fun setSubMenuListener(fragment: Fragment?, tabViewTag: Any) {
        if (fragment != null) {
            val subCateFragment = fragment as SubCateFragment
            subCateFragment.setOnSelectedTagCodeListener(object : OnSelectedTagCodeListener {
                override fun onSelect(code: Set<Int>) {
                    updateMenuStatus(tabViewTag, code)
                }
            })
        }
    }

    /**
     * Looks up the menu set for the tab tag in the view model's menu key map, and when none is
     * found the status is published with both sets empty.
     */
    private fun updateMenuStatus(tabViewTag: Any, tagViewCode: Set<Int>?) {
        val menuSet = fragment.wallViewModel.getMenuKeyData().value?.let { map -> map[tabViewTag] }
        val status = MenuStatus(LinkedHashSet(), LinkedHashSet())
        menuSet?.apply {
            status.menu = this
            tagViewCode?.let {
                status.subMenu = it
            } ?: run {
                (status.subMenu as MutableSet<Int>).clear()
                status.subMenu = mutableSetOf()
            }
        }
        fragment.menuChangedModel.updateChagedData(status)
    }
}
