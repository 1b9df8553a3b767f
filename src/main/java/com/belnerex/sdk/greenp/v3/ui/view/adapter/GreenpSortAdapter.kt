/*
 * Supplies the rows of a sort filter dropdown from a list of SortData, where each row is one icon
 * tinted with fontColor and placed on a themeColor background.
 */
package com.belnerex.sdk.greenp.v3.ui.view.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import app.layout.GreenpSortSpinnerItemBinding
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.model.entity.SortData

class GreenpSortAdapter(
    private val context: Context,
    private val list: List<SortData>,
    private val settingData: SettingData
) : BaseAdapter() {
    /** 정렬 필터 리스트의 전체 사이즈 */
    override fun getCount(): Int = list.size

    /** position에 해당하는 정렬 필터 데이터를 반환 */
    override fun getItem(position: Int): Any = list[position]

    /** position에 해당하는 아이템의 id 반환*/
    override fun getItemId(position: Int): Long = list[position].sortCode.hashCode().toLong()

    /** position에 해당하는 정렬 필터 레이아웃을 inflate해주는 getView */
    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
        // A new row is inflated on every call, and the recycled view passed in is not reused.
        val binding = GreenpSortSpinnerItemBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        val layout = binding.root
        val icon = binding.greenpSpinnerIcon

        // sortImage is used as a drawable resource id; if no drawable is returned, the tint is
        // skipped and the icon is left empty.
        val drawable = context.getDrawable(list[position].sortImage)

        drawable?.setTint(Color.parseColor(settingData.fontColor))
        icon.setImageDrawable(drawable)
        // FIT_XY stretches the drawable to the icon's bounds without keeping its aspect ratio.
        icon.setScaleType(ImageView.ScaleType.FIT_XY)
        if (icon.parent != null) {
            icon.setBackgroundColor(Color.parseColor(settingData.themeColor))
        }
        return layout
    }
}
