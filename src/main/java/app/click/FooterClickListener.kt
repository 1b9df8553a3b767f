package app.click

import android.view.View
import app.brand.FooterViewHolder

/** The footer button's click: runs the holder's callback; kind 8 is the only kind the code builds. */
class FooterClickListener(val holder: FooterViewHolder, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.callback.invoke()
    }
}
