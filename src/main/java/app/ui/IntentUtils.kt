package app.ui

import android.content.Intent
import android.os.Parcelable

object IntentUtils {
    /** The video ad an intent carries under "ad_data", read with the typed call (API 33 and above). */
    fun getVideoAdExtra(intent: Intent): Parcelable? =
        intent.getParcelableExtra("ad_data", Parcelable::class.java)
}
