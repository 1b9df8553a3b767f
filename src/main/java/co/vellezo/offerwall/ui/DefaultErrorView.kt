/*
 * Shows the default error layout as a fixed, non-interactive child of a FrameLayout.
 */
package co.vellezo.offerwall.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.vellezo.offerwall.R

@SuppressLint("ViewConstructor")
class DefaultErrorView(context: Context) : FrameLayout(context) {
    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the layout's root params are dropped and FrameLayout's
        // default match-parent params apply when it is added.
        val contentView = inflater.inflate(R.layout.owf_default_error_view, null)
        addView(contentView)
    }
}
