/*
 * Draws the switch knob as a white circle with a dark gray shadow. It is sized from the view
 * height only, which fits the square the parent measures for it. onSwitchMode stores the state
 * without affecting drawing.
 */
package com.belnerex.sdk.greenp.v3.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class GreenpSwitchThumb @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr), OnSwitchToggleListener {
    private val paint: Paint
    private var switchOn: Boolean = false

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paint.color = Color.WHITE
        paint.setShadowLayer(8f, 0f, 1f, Color.DKGRAY)
        // For height 51, x is 51/2 in integer math, giving 25. y binds as 51/2f, giving 25.5. The
        // radius is 20.4, which leaves about 5 px of margin for the shadow's 8 px blur.
        canvas?.drawCircle((height / 2).toFloat(), height / 2.toFloat(), height.toFloat() / 2.5f, paint)
    }

    override fun onSwitchMode(isOn: Boolean) {
        switchOn = isOn
    }
}
