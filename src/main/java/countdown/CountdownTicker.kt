package countdown

import app.offerwall.ui3.AdItemViewHolder
import co.vellezo.offerwall.data.Ad

/** One tick of an ad row's countdown: the row's call to action shows the time left. */
class CountdownTicker(val kind: Int, val holder: AdItemViewHolder, val ad: Ad) : (Any?) -> Any? {
    override fun invoke(tick: Any?): Any? {
        holder.updateCallToAction(ad)
        return Unit
    }
}
