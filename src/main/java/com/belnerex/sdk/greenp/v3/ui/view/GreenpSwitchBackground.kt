/*
 * Draws the switch track as a rounded rectangle filling the whole view, with a corner radius of 50
 * px. GreenpSwitchView calls onSwitchMode to record the state and set the paint color, white when
 * on and gray when off. It calls setColor on each animation frame.
 */
package com.belnerex.sdk.greenp.v3.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class GreenpSwitchBackground @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr), OnSwitchToggleListener {
    private val paint: Paint
    private var switchOn: Boolean = false

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // switchOn is still false here, so the track always starts gray.
        paint.color = if (switchOn) Color.WHITE else Color.GRAY
    }

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawRoundRect(0F, 0F, width.toFloat(), height.toFloat(), 50F, 50F, paint)
    }

    override fun onSwitchMode(isOn: Boolean) {
        switchOn = isOn
        paint.color = if (switchOn) Color.WHITE else Color.GRAY
    }

    fun setColor(color: Int) {
        paint.color = color
        // Only this path invalidates, so the new color shows on the next draw.
        invalidate()
    }
}
