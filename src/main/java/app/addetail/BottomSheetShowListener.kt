/*
 * Sets up a Material bottom sheet dialog when it is shown. It finds the dialog's
 * design_bottom_sheet frame, sets its peek height to half the screen, clips it to a 16 dp
 * CornerOutlineProvider outline and removes its background. It also dims the window to 0.6 and
 * turns off the window animation. In place of that animation, the sheet slides linearly from one
 * sheet-height below to its resting position over 400 ms.
 */
package app.addetail

import android.content.DialogInterface
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.offerwall.util.CommonUtils
import app.ui.CornerOutlineProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetShowListener(
    private val activity: com.google.android.material.bottomsheet.BottomSheetDialog,
    private val fragment: EventNoticeDialog
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val bottomSheetFrameLayout =
            activity.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout

        bottomSheetFrameLayout?.let {
            BottomSheetBehavior.from(it).apply {
                // For example, a display 2000 px tall gives a peek height of 1000 px, so the sheet
                // first opens at half the screen.
                peekHeight = ((fragment.requireContext().resources.displayMetrics.heightPixels * 0.5f).toInt())
            }

            // add corner to bottomsheet
            it.apply {
                clipToOutline = true
                outlineProvider = CornerOutlineProvider(CommonUtils.dpToPx(fragment.requireContext(), 16).toFloat(), 0)
                background = null
            }
        }
        activity.window?.apply {
            setDimAmount(0.6f)
            // A window animation of 0 disables the dialog's own enter animation, so only the slide
            // below is seen.
            setWindowAnimations(0)
        }

        // animation
        if (bottomSheetFrameLayout != null) {
            bottomSheetFrameLayout.translationY = bottomSheetFrameLayout.height.toFloat()
        }
        bottomSheetFrameLayout?.animate()
            ?.translationY(0F)
            ?.setDuration(400)
            ?.setInterpolator(LinearInterpolator())?.start()
    }
}
