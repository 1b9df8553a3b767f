/*
 * Editable text field that picks its typeface from the first attribute of the attrIds styleable.
 * When OfferwallBuilder.getGreenpFontStyle() is true, each value from 0 to 3 loads its own font
 * file from the app assets. Otherwise the current typeface is kept, and value 1 turns it bold.
 * setCustomText wraps a plain string in a new Editable before setting it.
 */
package com.belnerex.sdk.greenp.v3.ui.view

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.belnerex.sdk.greenp.R
import com.belnerex.sdk.greenp.v3.OfferwallBuilder

class GreenpEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // The finally block recycles the styled attributes even if createFromAsset throws because
        // a font asset cannot be found.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.attrIds, 0, 0)
        try {
            val isGreenpFontStyle = OfferwallBuilder.getGreenpFontStyle()
            // An absent attribute reads as 2, so an unstyled field gets the case-2 asset font.
            // Values outside 0–3 leave the typeface untouched.
            when (a.getInt(0, 2)) {
                0 -> {
                    typeface =
                        if (isGreenpFontStyle) Typeface.createFromAsset(context.assets, "NanumSquareOTF-B.otf") else typeface
                }
                1 -> {
                    typeface =
                        if (isGreenpFontStyle) Typeface.createFromAsset(context.assets, "NanumSquareOTF-EB.otf") else Typeface.create(typeface, Typeface.BOLD)
                }
                2 -> {
                    typeface =
                        if (isGreenpFontStyle) Typeface.createFromAsset(context.assets, "NanumSquareOTF-L.otf") else typeface
                }
                3 -> {
                    typeface =
                        if (isGreenpFontStyle) Typeface.createFromAsset(context.assets, "NanumSquareOTF-R.otf") else typeface
                }
            }
        } finally {
            a.recycle()
        }
    }

    fun setCustomText(text: String) {
        // Editable.Factory copies the string into a fresh editable buffer, so later edits never
        // touch the caller's String.
        super.setText(Editable.Factory.getInstance().newEditable(text))
    }
}
