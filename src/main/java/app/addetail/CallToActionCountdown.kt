package app.addetail

import android.text.format.DateUtils
import androidx.appcompat.widget.AppCompatTextView
import co.vellezo.offerwall.data.Ad
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/** Shows the call to action with its time placeholders filled, every second while it waits. */
suspend fun AppCompatTextView.waitForCallToAction(ad: Ad) {
    val caption = ad.callToAction.orEmpty()
    while (coroutineContext.isActive) {
        val now = System.currentTimeMillis()
        text = caption
            .replace("{NEXT_PARTICIPATE_TIME}", DateUtils.formatElapsedTime(maxOf(0L, (ad.nextParticipateAt - now) / 1000)))
            .replace("{DELAY_COMPLETE_TIME}", DateUtils.formatElapsedTime(maxOf(0L, (ad.delayCompleteAt - now) / 1000)))
        if (ad.nextParticipateAt <= now && ad.delayCompleteAt <= now) break
        delay(1000L)
    }
}
