/*
 * Parcelable record of a click key and timings; the two-argument constructor stamps
 * participateTime with System.currentTimeMillis().
 */
package co.vellezo.offerwall.ui.base.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AODelayCpcData(
    val clickKey: String,
    val delayCompletedTime: Int,
    val participateTime: Long
) : Parcelable {
    constructor(clickKey: String, delayCompletedTime: Int) : this(
        clickKey, delayCompletedTime, System.currentTimeMillis()
    )
}
