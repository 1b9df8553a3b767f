/*
 * An extension so any TextView can call applyBadgeStyle, which delegates to ViewStyler.
 */
package util

import android.widget.TextView
import app.util.ViewStyler

fun TextView.applyBadgeStyle() = ViewStyler.applyBadgeStyle(this)
