package adui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.addetail.waitForCallToAction
import app.brand.BrandViewHolder
import app.brand.FeedViewHolder
import co.vellezo.offerwall.data.Ad
import kotlinx.coroutines.CoroutineScope

/**
 * The countdown a brand-page row runs while its call to action waits for a time: every second it
 * fills the time placeholders of the caption. Kind 9 writes a feed row's action label, kind 8 a
 * brand row's action button.
 */
fun AdUpdateRoutine(holder: RecyclerView.ViewHolder, ad: Ad, unused: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    val target: TextView? = when (kind) {
        9 -> (holder as FeedViewHolder).actionLabel.value
        else -> (holder as BrandViewHolder).brandAction.value
    }
    target?.waitForCallToAction(ad)
}
