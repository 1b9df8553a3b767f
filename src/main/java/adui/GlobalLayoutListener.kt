package adui

import co.vellezo.offerwall.R
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

class GlobalLayoutListener(
    private val view: View,
    private val kind: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * This listener is not removed here, so it runs on every global layout pass of the tree; it
     * sets the image's height only when that changes.
     */
    override fun onGlobalLayout() {
        when(kind){
            0 -> {
                try {
                        // A non-ViewGroup view makes this cast throw. The catch below prints the
                        // exception instead of propagating it.
                        val img_intro = (view as ViewGroup).findViewById<ImageView>(R.id.iv_image)
                        val layoutParams: ViewGroup.LayoutParams = img_intro.layoutParams
                        // Integer division comes first, so the remainder is dropped. Width 360
                        // gives 30 * 13 = 390, and width 371 also gives 390.
                        // Only a changed height asks for another layout pass, so the passes stop.
                        if (layoutParams.height != img_intro.width / 12 * 13) {
                            layoutParams.height = img_intro.width / 12 * 13
                            img_intro.layoutParams = layoutParams
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                try {
                    // Same resize as kind 0, but searches from the view without a ViewGroup cast.
                    val img_intro = view.findViewById<ImageView>(R.id.iv_image)
                    val layoutParams: ViewGroup.LayoutParams = img_intro.layoutParams
                    if (layoutParams.height != img_intro.width / 12 * 13) {
                        layoutParams.height = img_intro.width / 12 * 13
                        img_intro.layoutParams = layoutParams
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
