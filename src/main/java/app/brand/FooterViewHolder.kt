package app.brand

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.R

/** The footer row; its button runs [callback] (scroll back to the top). */
class FooterViewHolder(view: View, val callback: LazyFragmentFactory) : RecyclerView.ViewHolder(view) {
    val closeButton: Lazy<View> = lazy { view.findViewById<View>(R.id.btn_close) ?: view }
}
