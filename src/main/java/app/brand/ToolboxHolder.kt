package app.brand

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.R

/** The toolbox row of the brand page: tag list, available reward total and sort spinner. */
class ToolboxHolder(view: View, val callback: SortTypeChangeListener) : RecyclerView.ViewHolder(view) {
    val tagListView: Lazy<View> = lazy(ViewLookup(view, 22))
    val rewardTextView: Lazy<TextView> = lazy { view.findViewById<TextView>(R.id.toolBoxRewardTv) }
    val sortSpinner: Lazy<View> = lazy(ViewLookup(view, 21))
}
