package adutil

import androidx.recyclerview.widget.RecyclerView

typealias ImageLoader = app.ui.ImageLoader2

/** A click on the row hands its adapter position to the listener. */
fun RecyclerView.ViewHolder.bindClickItemListener(listener: (Int) -> Unit) {
    itemView.setOnClickListener {
        val position = bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) listener(position)
    }
}
