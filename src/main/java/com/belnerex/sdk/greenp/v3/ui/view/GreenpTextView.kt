/*
 * Text view that applies the same attribute-driven asset-font choice as GreenpEditText and can
 * draw outlined text. When the second styled attribute is true, onDraw paints the text twice:
 * first as a stroke in strokeColor, then as normal fill on top. setTextStrokeColor stores the
 * value ColorManager.getColorReversal returns, not the color passed in.
 */
package com.belnerex.sdk.greenp.v3.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.belnerex.sdk.greenp.R
import com.belnerex.sdk.greenp.v3.OfferwallBuilder
import com.belnerex.sdk.greenp.v3.ui.ColorManager

class GreenpTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var strokeColor: Int
    private var isStrokeEnable: Boolean = false
    private var strokeWidth: Float

    init {
        // strokeColor stays 0, a fully transparent color int, until setTextStrokeColor is called.
        strokeColor = 0
        isStrokeEnable = false
        strokeWidth = 0f
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.attrIds, 0, 0)
        try {
            val isGreenpFontStyle = OfferwallBuilder.getGreenpFontStyle()
            when (a.getInt(0, 2)) {
                0 -> {
                    typeface =
                        if (isGreenpFontStyle) Typeface.createFromAsset(context.getAssets(), "NanumSquareOTF-B.otf") else typeface
                }
                1 -> {
                    typeface =
                        if (isGreenpFontStyle) Typeface.createFromAsset(context.getAssets(), "NanumSquareOTF-EB.otf") else Typeface.create(typeface, Typeface.BOLD)
                }
                2 -> {
                    typeface =
                        if (isGreenpFontStyle) Typeface.createFromAsset(context.getAssets(), "NanumSquareOTF-L.otf") else typeface
                }
                3 -> {
                    typeface =
                        if (isGreenpFontStyle) Typeface.createFromAsset(context.getAssets(), "NanumSquareOTF-R.otf") else typeface
                }
            }
            isStrokeEnable = a.getBoolean(1, false)
            if (isStrokeEnable) {
                // The width comes from the attribute at index 3 and is read only when stroking is
                // enabled. Otherwise it stays 0.
                strokeWidth = a.getFloat(3, 0.0f)
            }
        } finally {
            a.recycle()
        }
    }

    public override fun onDraw(canvas: Canvas) {
        if (isStrokeEnable) {
            // The original color list is saved so the fill pass can restore it after the stroke
            // pass swaps in strokeColor.
            val textColors = textColors
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            this.setTextColor(strokeColor)
            super.onDraw(canvas)
            // Style is reset to FILL before the second pass, so the fill covers the inner half of
            // the stroke rather than drawing another outline.
            paint.style = Paint.Style.FILL
            this.setTextColor(textColors)
        }
        super.onDraw(canvas)
    }

    // Non-breaking spaces keep the text from wrapping at spaces
    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        // Null text stays null through the safe calls.
        super.setText(
            text?.toString()?.replace(" ", "\u00A0"), type
        )
    }

    fun setTextStrokeColor(color: Int) {
        strokeColor = ColorManager.getColorReversal(color)
    }
}
