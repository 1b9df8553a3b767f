/*
 * Holds the header row's tag list and sort spinner; either is null when the inflated layout lacks
 * that id.
 */
package app.offerwall.ui3

import co.vellezo.offerwall.R
import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.braroto.oss.barista.tabs.ANTagListView

class FilterViewHolder(val owner: AdListFragment, view: View) : RecyclerView.ViewHolder(view) {
    val tagList: ANTagListView? = view.findViewById(R.id.tag_list)

    val spinner: Spinner? = view.findViewById(R.id.sort_spinner)
}
