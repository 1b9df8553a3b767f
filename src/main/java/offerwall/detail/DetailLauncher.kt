/*
 * Handler that opens the ad detail for adId, using kind to choose the route.
 */
package offerwall.detail

import android.content.Intent
import app.addetail.OpenAdEvent
import app.addetail.VideoDetailViewModel
import co.vellezo.offerwall.ui.activity.OfwDetailActivity

class DetailLauncher(val owner: Any, val adId: Int, val kind: Int) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when(kind) {
            0 -> {
                // Kind 0 starts OfwDetailActivity from the presenter's fragment, clearing
                // activities above an existing instance and skipping the animation.
                with((owner as AdParticipator).view as OfferwallDetailFragment) {
                    val intent = Intent(context, OfwDetailActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
                        putExtra("AD_ID", adId)
                    }
                    startActivity(intent)
                }
            }
            else -> {
                val e = v as Throwable
                (owner as VideoDetailViewModel).run {
                    // Any other kind sends an OpenAdEvent to the video view model instead of
                    // starting an activity here.
                    send(OpenAdEvent(adId))
                }
            }
        }
    }
}
