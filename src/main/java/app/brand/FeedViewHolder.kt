/*
 * Holds the views of one brand-page feed row, plus a slot for its countdown job. Most views sit
 * behind lazy lookups, so each findViewById runs on the first .value and the result is cached for
 * the holder's life, across rebinds. AdUpdateRoutine reads actionLabel for kind 9 rows to fill in
 * the call-to-action countdown.
 */
package app.brand

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** A feed row of the brand page; views are looked up on first use. */
class FeedViewHolder(view: View, val scope: CoroutineScope?) : RecyclerView.ViewHolder(view) {
    val thumbView: Lazy<ImageView> = lazy { view.findViewById<ImageView>(R.id.img_thumb) }
    val titleView: Lazy<TextView> = lazy { view.findViewById<TextView>(R.id.tv_title) }
    val subtitleView: Lazy<TextView> = lazy { view.findViewById<TextView>(R.id.tv_subtitle) }
    val rewardLabel: Lazy<TextView> = lazy { view.findViewById<TextView>(R.id.tv_reward_label) }
    val rewardView: Lazy<TextView> = lazy { view.findViewById<TextView>(R.id.tv_reward) }
    val newBadgeView: Lazy<View> = lazy { view.findViewById<View>(R.id.img_new) }
    /**
     * Looked up eagerly and nullable, unlike its siblings: a layout without this id gives null
     * here instead of a failure at first use.
     */
    val highlightBadgeView: TextView? = view.findViewById(R.id.tv_highlight)
    val rootLayout: Lazy<View> = lazy { view.findViewById<View>(R.id.row_background) }
    val actionContainer: Lazy<View> = lazy { view.findViewById<View>(R.id.cta_container) }
    val completedIcon: Lazy<ImageView> = lazy { view.findViewById<ImageView>(R.id.img_state) }
    val actionLabel: Lazy<TextView> = lazy { view.findViewById<TextView>(R.id.tv_cta) }
    /**
     * Stays null until a binder stores a launched countdown in it.
     */
    var loadJob: Job? = null
}
