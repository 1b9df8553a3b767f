/*
 * Forwards a row click to the fragment's item click stream for kind 0 and throws for any other
 * kind. The holder's adapter position, minus the adapter's header count, indexes the adapter's
 * items to find the ad.
 */
package adui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.data.Ad
import util.ListUtils

class MultiClickListener(
    val target: Any,
    val kind: Int,
    val arg: Any,
    val arg2: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = target as ListViewHolder
                val adapter = arg as OfferAdapter
                val presenter = arg2 as DefaultAdListFragment
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // With one header row, position 3 gives index 2.
                    val index = position - adapter.getHeaderCount()
                    // When items is null or getOrNull returns null, nothing is emitted.
                    val ad: Ad? = adapter.items?.let { ListUtils.getOrNull(index, it) }
                    if (ad != null) presenter.itemClickSubject.onNext(ad)
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
