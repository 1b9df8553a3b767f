package app.brand

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row shown for the Empty item (and any unknown view type). */
class OfferHost(view: View) : RecyclerView.ViewHolder(view)
