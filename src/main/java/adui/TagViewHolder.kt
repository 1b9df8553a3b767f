package adui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The header row: tag list, sort spinner and total reward. */
class TagViewHolder(val host: OfferListFragment, view: View) : RecyclerView.ViewHolder(view)
