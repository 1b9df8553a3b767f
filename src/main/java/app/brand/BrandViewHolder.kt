/*
 * Holds the views of one brand row in a RecyclerView list, each looked up only when first read,
 * with an optional coroutine scope and a Job slot. Only the icon is looked up at construction, so
 * it can be given rounded clipping.
 */
package app.brand

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.R
import app.util.OfferUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class BrandViewHolder(
    view: View,
    val scope: CoroutineScope?
) : RecyclerView.ViewHolder(view) {

    val brandListIcon: Lazy<AppCompatImageView> = lazy { view.findViewById(R.id.brandListIcon) }
    val brandTitle: Lazy<AppCompatTextView> = lazy { view.findViewById(R.id.brandTitle) }
    val brandSubtitle: Lazy<AppCompatTextView> = lazy { view.findViewById(R.id.brandSubtitle) }
    val brandBadge: Lazy<AppCompatTextView> = lazy { view.findViewById(R.id.brandBadge) }
    val brandAction: Lazy<AppCompatTextView> = lazy { view.findViewById(R.id.brandAction) }

    /**
     * Stays null until a caller assigns a job, and nothing in this class cancels it.
     */
    var loadJob: Job? = null

    /**
     * Reading brandListIcon.value here runs its lookup at construction, so the icon is clipped
     * before any caller reads it.
     */
    init {
        with(brandListIcon.value) {
            OfferUtils.clipToRoundedOutline(this, 5)
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }

}
