/*
 * Builds one curation section. onCreateCuration wraps each ad in a view item through makeViewItem,
 * creates the title header once, then calls onUpdate. onUpdate drops items whose ad isRemoved
 * reports, clears the section when none remain, and otherwise hands header, items and a trailing
 * divider to update. arrCurationItem is kept between calls, so each later onUpdate keeps pruning
 * the same list.
 */
package com.tnkfactory.ad.basic

import com.tnkfactory.ad.TnkContext
import com.tnkfactory.ad.off.data.AdListVo
import com.tnkfactory.ad.off.data.isRemoved
import com.tnkfactory.ad.rwd.data.view.AdListCuration
import com.tnkfactory.ad.style.ITnkOffAdCuration
import com.tnkfactory.ad.style.ITnkOffAdItem

class TnkCurationNormal : ITnkOffAdCuration() {

    var header: TnkCurationHeader? = null
    var arrCurationItem: ArrayList<ITnkOffAdItem> = arrayListOf()
    var divider: TnkAdCurationSecondaryDividerItem = TnkAdCurationSecondaryDividerItem()

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun onCreateCuration(tnkContext: TnkContext, curation: AdListCuration, arrAdItem: List<AdListVo>) {
        super.onCreateCuration(tnkContext, curation, arrAdItem)

        // Item 생성
        arrAdItem.forEach { adItem ->
            arrCurationItem.add(makeViewItem(tnkContext, adItem))
        }

        // Header 생성
        if(header == null) {
            header = TnkCurationHeader(curation.crt_title)
        }

        onUpdate()
    }

    override fun onUpdate(): Boolean {
        // 삭제할 아이템 추출
        val removeList = arrayListOf<ITnkOffAdItem>()
        // Items are collected first and removed after the loop, because removing from
        // arrCurationItem inside this for loop would throw ConcurrentModificationException.
        for (item in arrCurationItem) {
            if(isRemoved(item.adItem)) {
                removeList.add(item)
            }
        }

        // 추출한 아이템 삭제
        arrCurationItem.removeAll(removeList)

        // 최소 1개 이상의 아이템이 존재해야 뷰를 생성함
        if(arrCurationItem.size < 1) {
            this@TnkCurationNormal.clear()
            return true
        }

        // Item 업데이트
        val items: ArrayList<Any> = arrayListOf()
        header?.let { items.add(it) }
        items.addAll(arrCurationItem)
        items.add(divider)

        update(items)

        // Reached only with at least one item, so this is true here as well as at the cleared exit
        // above.
        return arrCurationItem.size > 0
    }

}
