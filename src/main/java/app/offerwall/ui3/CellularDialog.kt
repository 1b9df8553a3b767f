/*
 * Builds the off-Wi-Fi warning through the shared alert builder, using the title and message
 * resources and centred text. Only the positive button is given a handler, and that handler calls
 * the callback.
 */
package app.offerwall.ui3

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.webbridge.AlertDialogBuilder
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.VideoOrientation

/** Asks before a video plays off Wi-Fi; confirming hands false (keep asking) to the callback. */
class CellularDialog(val orientation: VideoOrientation, val callback: (Boolean) -> Unit) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialogBuilder(requireContext()).apply {
        title = getString(R.string.vellezo_cellular_title)
        gravity = Gravity.CENTER
        message = getString(R.string.vellezo_cellular_message)
        positiveText = "\ud655\uc778"
        onPositiveClick = { callback(false) }
        negativeText = "\ucde8\uc18c"
    }.build()

    /**
     * Shows under the tag "CellularDialog", so the manager can later find it by that tag.
     */
    fun show(manager: FragmentManager) = show(manager, "CellularDialog")
}
