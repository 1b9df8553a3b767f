/*
 * Drives a DefaultPrepareView through showing and hiding, with each instance running the one step
 * chosen by action. FADE schedules a fresh HIDE instance, so steps chain through the main looper
 * instead of sharing state. SHOW puts the view's drawable into its image view, HIDE fades the view
 * out, and STOP hides the view at once and notifies its listener.
 */
package app.webbridge

import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import co.vellezo.offerwall.R
import co.vellezo.offerwall.ui.DefaultPrepareView
import runnables.ShowToastRunnable

/**
 * Runs one step of the [DefaultPrepareView] show/hide sequence, selected by [action].
 */
class PrepareViewAction(
    val view: DefaultPrepareView,
    val action: Int,
) : Runnable {

    companion object {
        const val FADE = 0
        const val SHOW = 1
        const val HIDE = 2
        const val STOP = 3
    }

    override fun run() {
        when (action) {
            // view.duration is the delay in milliseconds before the HIDE step runs.
            FADE -> Handler(Looper.getMainLooper()).postDelayed(
                PrepareViewAction(view, HIDE),
                view.duration,
            )
            SHOW -> {
                val imageView = view.findViewById<ImageView>(R.id.offerwall_prepare_imageview)
                try {
                    val drawable = view.drawable
                    if (drawable is AnimationDrawable) {
                        // One-shot makes the animation stop on its last frame. A null drawable
                        // leaves the image view unchanged.
                        drawable.isOneShot = true
                        imageView.post(ShowToastRunnable(20, imageView, drawable))
                    } else if (drawable != null) {
                        imageView.setImageDrawable(drawable)
                    }
                } catch (e: OutOfMemoryError) {
                    // ignore
                } catch (e: Exception) {
                    // ignore
                }
            }
            HIDE -> {
                // Skipping a view that is already gone keeps a late HIDE from starting a fade on a
                // hidden view.
                if (view.visibility != View.GONE) {
                    view.fadeOut()
                }
            }
            else -> {
                // STOP and any other value
                view.visibility = View.GONE
                view.onPrepareViewHide?.invoke()
            }
        }
    }
}
