/*
 * Builds the intent for the ad detail activity, carrying the ad id under the AD_ID int extra.
 */
package app.offerwall.ui3

import android.content.Context
import android.content.Intent
import co.vellezo.offerwall.ui.activity.OfwDetailActivity

object DetailUtils {
    /** The ad's detail screen. */
    fun createFullscreenActivityIntent(context: Context?, adId: Int): Intent =
        Intent(context, OfwDetailActivity::class.java).putExtra("AD_ID", adId)
}
