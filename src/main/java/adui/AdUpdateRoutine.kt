package adui

import android.text.format.DateUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.brand.BrandViewHolder
import app.brand.FeedViewHolder
import co.vellezo.offerwall.data.Ad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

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
    val caption = ad.callToAction.orEmpty()
    while (isActive) {
        val now = System.currentTimeMillis()
        target?.text = caption
            .replace("{NEXT_PARTICIPATE_TIME}", DateUtils.formatElapsedTime(maxOf(0L, (ad.nextParticipateAt - now) / 1000)))
            .replace("{DELAY_COMPLETE_TIME}", DateUtils.formatElapsedTime(maxOf(0L, (ad.delayCompleteAt - now) / 1000)))
        delay(1000L)
    }
}
