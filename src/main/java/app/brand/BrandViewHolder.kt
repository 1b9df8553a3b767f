package app.brand

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.R
import tasks.BrandJob
import tasks.BrandListener
import ui.clipToRoundedOutline

class BrandViewHolder(
    view: View,
    val listener: BrandListener
) : RecyclerView.ViewHolder(view) {

    /**
     * Each view is found on first access; init touches brandListIcon, so only that lookup happens
     * at construction.
     */
    private val brandListIcon: AppCompatImageView by lazy { view.findViewById(R.id.brandListIcon) }
    private val brandTitle: AppCompatTextView by lazy { view.findViewById(R.id.brandTitle) }
    private val brandSubtitle: AppCompatTextView by lazy { view.findViewById(R.id.brandSubtitle) }
    private val brandBadge: AppCompatTextView by lazy { view.findViewById(R.id.brandBadge) }
    private val brandAction: AppCompatTextView by lazy { view.findViewById(R.id.brandAction) }

    var job: BrandJob? = null

    /**
     * Outline clipping is set once per holder and uses nothing from job.
     */
    init {
        with(brandListIcon) {
            clipToRoundedOutline(5)
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }

}
