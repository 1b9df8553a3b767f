package adui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.addetail.callToActionText
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * A feed row of the tab page (Feed and FeedWithCta styles): the views OfferAdapter binds, and the
 * countdown of a call to action that waits for a time.
 */
class AdViewHolder(val host: OfferListFragment, view: View) : RecyclerView.ViewHolder(view) {
    val stateIcon: ImageView? = view.findViewById(R.id.img_state)
    val rowBackground: View? = view.findViewById(R.id.row_background)
    val newBadge: View? = view.findViewById(R.id.img_new)
    val ctaContainer: View? = view.findViewById(R.id.cta_container)
    val titleView: TextView? = view.findViewById(R.id.tv_title)
    val subtitleView: TextView? = view.findViewById(R.id.tv_subtitle)
    val rewardLabel: TextView? = view.findViewById(R.id.tv_reward_label)
    val rewardView: TextView? = view.findViewById(R.id.tv_reward)
    val highlightBadgeView: TextView? = view.findViewById(R.id.tv_highlight)
    val ctaTextView: TextView? = view.findViewById(R.id.tv_cta)
    val actionButton: TextView? = view.findViewById(R.id.tv_btn)
    val thumbView: ImageView? = view.findViewById(R.id.img_thumb)
    val iconView: ImageView? = view.findViewById(R.id.img_icon)
    var loadJob: Job? = null

    /** Fills the time placeholders of the call to action every second while the job runs. */
    suspend fun startCountdown(ad: Ad) {
        while (coroutineContext.isActive) {
            val text = ad.callToActionText()
            ctaTextView?.text = text
            actionButton?.text = text
            delay(1000L)
        }
    }
}
