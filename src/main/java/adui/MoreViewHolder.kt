package adui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The footer row with the "back to top" button. */
class MoreViewHolder(view: View) : RecyclerView.ViewHolder(view)
