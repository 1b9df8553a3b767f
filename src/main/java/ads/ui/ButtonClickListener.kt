/*
 * Relays a dialog button tap to the caller's DialogInterface listener; mode 0 stops there, while
 * any other mode then also requests a fresh ad through the dialog's loader.
 */
package ads.ui

import android.content.DialogInterface
import android.view.View

class ButtonClickListener(
    val listener: DialogInterface.OnClickListener?,
    val dialog: NativeAdDialog,
    val whichButton: Int,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> listener?.onClick(dialog, whichButton)
            else /*1*/ -> {
                listener?.onClick(dialog, whichButton)
                dialog.adLoader.loadAd(dialog.adRequest)
            }
        }
    }
}
