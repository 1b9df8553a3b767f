/*
 * Image view whose one-argument constructor tints the image blue; the XML-inflation constructor
 * applies no color filter.
 */
package com.belnerex.sdk.greenp.v3.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class GreenpImageView(context: Context, attributeSet: AttributeSet?) : AppCompatImageView(context, attributeSet) {
    constructor(context: Context) : this(context, null) {
        setColorFilter(Color.BLUE)
    }
}
