package com.belnerex.sdk.greenp.v3.ui

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import com.belnerex.sdk.greenp.v3.model.entity.SettingData

/**
 * The background of a sub-category chip: filled with the small-menu colour when checked, outlined
 * when not.
 */
class GreenpRadioDrawable(private val settingData: SettingData?) {
    fun setCheckableDrawable(): Drawable {
        val color = settingData?.let { Color.parseColor(it.sMenuBgColor) } ?: Color.GRAY
        val checked = GradientDrawable().apply {
            cornerRadius = SizeManager.dpToPx(15f)
            setColor(color)
        }
        val unchecked = GradientDrawable().apply {
            cornerRadius = SizeManager.dpToPx(15f)
            setColor(Color.TRANSPARENT)
            setStroke(SizeManager.dpToPx(1f).toInt(), ColorManager.getAlphaFilter(color, 128))
        }
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_checked), checked)
            addState(intArrayOf(), unchecked)
        }
    }
}
