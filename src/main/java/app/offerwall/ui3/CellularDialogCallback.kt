/*
 * Runs after the cellular-data dialog: it can store that the dialog is disabled, then opens the
 * video detail.
 */
package app.offerwall.ui3

import co.vellezo.offerwall.data.VideoOrientation
import offerwall.VellezoHelper

class CellularDialogCallback constructor(
    val fragment: AdListFragment,
    val position: Int,
    val orientation: VideoOrientation
) :
    (Boolean) -> Unit {
    override fun invoke(disableDialogForever: Boolean) {
        if (disableDialogForever) {
            // Holds the VellezoHelper lock while writing. prefs must already be set, or the !!
            // throws.
            synchronized(VellezoHelper) {
                val editor = VellezoHelper.prefs!!.edit()
                editor.putBoolean("video_cellular_dialog_disabled", true)
                editor.apply()
            }
        }
        // The video opens whether or not the dialog was disabled.
        fragment.openVideoDetail(position, orientation.name)
    }
}
