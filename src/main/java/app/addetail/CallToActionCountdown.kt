package app.addetail

import android.text.format.DateUtils
import android.widget.TextView
import co.vellezo.offerwall.data.Ad
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/** The call to action with its time placeholders filled with the time left at [now]. */
fun Ad.callToActionText(now: Long = System.currentTimeMillis()): String = callToAction.orEmpty()
    .replace("{NEXT_PARTICIPATE_TIME}", DateUtils.formatElapsedTime(maxOf(0L, (nextParticipateAt - now) / 1000)))
    .replace("{DELAY_COMPLETE_TIME}", DateUtils.formatElapsedTime(maxOf(0L, (delayCompleteAt - now) / 1000)))

/** Shows the call to action with its time placeholders filled, every second while it waits. */
suspend fun TextView.waitForCallToAction(ad: Ad) {
    while (coroutineContext.isActive) {
        val now = System.currentTimeMillis()
        text = ad.callToActionText(now)
        if (ad.nextParticipateAt <= now && ad.delayCompleteAt <= now) break
        delay(1000L)
    }
}
