/*
 * Binds an ad to an offer list row: icon, HTML title and subtitle, new and highlight badges, and
 * the action button's caption. An enabled button shows the reward text. A disabled one shows the
 * call to action. When that caption holds a pending time placeholder, a coroutine in the given
 * scope rewrites it every second, and that job is kept in loadJob until the next bind.
 */
package adui

import co.vellezo.offerwall.R
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import android.text.format.DateUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.ImageLoader2
import app.ui.RewardTypes
import app.util.OfferUtils
import app.util.ViewStyler
import co.vellezo.offerwall.data.Ad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ListViewHolder(
    view: View,
    private val scope: CoroutineScope?,
) : RecyclerView.ViewHolder(view) {

    companion object {
        const val UNSET = 0
    }

    private val iconView = view.findViewById<AppCompatImageView>(R.id.img_icon)
    private val titleView = view.findViewById<AppCompatTextView>(R.id.tv_title)
    private val subtitleView = view.findViewById<AppCompatTextView>(R.id.tv_subtitle)
    private val actionButton = view.findViewById<AppCompatTextView>(R.id.tv_btn)
    private val newBadgeView = view.findViewById<AppCompatImageView>(R.id.img_new)
    private val highlightBadgeView = view.findViewById<AppCompatTextView>(R.id.tv_highlight)
    var loadJob: Job? = null
    init {
        OfferUtils.clipToRoundedOutline(iconView, 16)
    }

    fun bind(data: Ad) {
        // A recycled row stops the previous ad's countdown first, or it would keep overwriting
        // this ad's caption.
        loadJob?.cancel()

        ImageLoader2.loadImage(data.iconImage, iconView)
        titleView.text = Html.fromHtml( data.title)
        // A null or blank subtitle falls back to a fixed default caption.
        subtitleView.text = if (data.subtitle2.isNullOrBlank()) {
            "이벤트 참여하면"
        } else {
            Html.fromHtml( data.subtitle2)
        }

        newBadgeView.isVisible = data.isNew
        actionButton.isEnabled = data.callToActionEnabled

        val badge = data.highlightBadge
        if (badge == null) {
            highlightBadgeView.isGone = true
        } else {
            val color = Color.parseColor(badge.color)
            // The badge background is the badge colour at 8 percent opacity: 255 × 0.08 = 20.4,
            // truncated to alpha 20.
            val bgColor = ColorUtils.setAlphaComponent( color, (255f * (8.coerceIn(0, 100) / 100f)).toInt())
            val bgTint = ColorStateList.valueOf(bgColor)
            highlightBadgeView.isVisible = true
            highlightBadgeView.text = badge.text
            highlightBadgeView.setTextColor(color)
            ViewStyler.applyBadgeStyle(highlightBadgeView)
            highlightBadgeView.backgroundTintList = bgTint
        }

        val rewardText = data.rewardText
        val button = if (data.callToActionEnabled) {
            // Without reward text, bind ends here and the button keeps the text it had.
            if (rewardText == null) return
            val rewardType = RewardTypes.findFirst()
            val rewardName = rewardType?.name.orEmpty()
            // Strips the first reward type's name and one space: with a type named P, "P 100"
            // becomes "100"; with no type, only a leading space goes.
            rewardText.removePrefix("$rewardName ")
        } else {
            val caption = data.callToAction.orEmpty()
            // A placeholder counts only when its time is set (nonzero) and the caption contains
            // it; otherwise the caption is shown as written.
            val needNextParticipateAt = data.nextParticipateAt != 0L &&
                    caption.contains("{NEXT_PARTICIPATE_TIME}", false)
            val needDelayCompleteAt = data.delayCompleteAt != 0L &&
                    caption.contains("{DELAY_COMPLETE_TIME}", false)

            if (!needNextParticipateAt && !needDelayCompleteAt) {
                caption
            } else {
                // refreshes the time placeholders in the caption every second
                loadJob = scope?.launch {
                    while (isActive) {
                        val now = System.currentTimeMillis()
                        // Time left is floored to seconds and clamped at zero: 90,500 ms ahead
                        // shows 01:30, and a past time shows 00:00. The loop keeps running after
                        // zero until the job is cancelled.
                        actionButton.text = caption
                            .replace("{NEXT_PARTICIPATE_TIME}", DateUtils.formatElapsedTime(maxOf(0L, (data.nextParticipateAt - now) / 1000)))
                            .replace("{DELAY_COMPLETE_TIME}", DateUtils.formatElapsedTime(maxOf(0L, (data.delayCompleteAt - now) / 1000)))
                        delay(1000L)
                    }
                }
                // Skips the assignment below, since the coroutine writes the button text.
                return
            }
        }
        actionButton.text = button
    }
}
