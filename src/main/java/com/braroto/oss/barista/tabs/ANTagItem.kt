/*
 * Tracks whether a tag is selected and mirrors that onto an attached view's tabName text, setting
 * the TextView's selected state and switching its typeface between bold and normal. The flag is
 * updated even when no view is attached, so a view assigned later is not restyled until select or
 * unselect runs again.
 */
package com.braroto.oss.barista.tabs

import co.vellezo.offerwall.R
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.widget.TextView

class ANTagItem constructor(
    var name: String,
    var slug: String
) {
    var view: View? = null
    var isSelected = false

    fun select() {
        isSelected = true
        val view = this.view ?: return
        view.findViewById<TextView>(R.id.tabName)?.isSelected = true
        view.findViewById<TextView>(R.id.tabName)?.run {
            // From API 28 the typeface is rebuilt with Typeface.create; older versions pass the
            // style to setTypeface.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                this@run.typeface = Typeface.create(this@run.typeface, Typeface.BOLD)
            } else {
                this@run.setTypeface(this@run.typeface, Typeface.BOLD)
            }
        }
    }

    fun unselect() {
        isSelected = false
        val view = this.view ?: return
        view.findViewById<TextView>(R.id.tabName)?.isSelected = false
        view.findViewById<TextView>(R.id.tabName)?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                this@run.typeface = Typeface.create(this@run.typeface, Typeface.NORMAL)
            } else {
                // The typeface is first rebuilt as normal and then set with the normal style.
                this@run.setTypeface(Typeface.create(this@run.typeface, Typeface.NORMAL), Typeface.NORMAL)
            }
        }
    }
}
