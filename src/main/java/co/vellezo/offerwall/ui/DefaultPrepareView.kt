/*
 * A prepare view that shows its layout, fades itself out when tapped, and hands itself to two
 * background threads when attached, through PrepareViewAction with codes 0 and 1. The fade-out
 * ends by running PrepareViewAction with code 3. Attaching and fading out are the two ways this
 * view reaches that action.
 */
package co.vellezo.offerwall.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import app.webbridge.BasePrepareView
import app.webbridge.PrepareViewAction
import co.vellezo.offerwall.R
import offerwall.VellezoSdk

@SuppressLint("ViewConstructor")
class DefaultPrepareView(context: Context) : BasePrepareView(context, null, 0) {
    /**
     * In milliseconds. It is replaced on attach when drawable is an AnimationDrawable.
     */
    var duration = 1800L
    var textAnimationDuration = 1000L
    var drawable: Drawable? = null

    init {
        drawable = VellezoSdk.userSession.let {
            null
        }
        val contentView: View = LayoutInflater.from(context).inflate(R.layout.owf_default_prepare_view, null)
        addView(contentView)
        contentView.setOnClickListener {
            fadeOut()
        }
    }

    fun fadeOut() {
        findViewById<ImageView>(R.id.ivPrepare)?.apply {
            try {
                // This throws when the ImageView has no animation set; the catch swallows it so
                // the fade below still starts.
                this.animation.cancel()
            } catch (e: Exception) {
            }
        }

        // The animator starts on its own; it fades to transparent over 200 ms and then runs the
        // end action.
        animate()
            ?.alpha(0f)
            ?.setInterpolator(AccelerateInterpolator())
            ?.setDuration(200L)
            ?.withEndAction(PrepareViewAction(this, 3))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // Show the splash for the whole animation plus a short tail
            (drawable as? AnimationDrawable)?.let { ad ->
                duration = (0..<ad.numberOfFrames).sumOf {
                    ad.getDuration(it)
                }.toLong() + 500
            }
        } catch (e: Exception) {
        }
        try {
            // duration has already been updated when this thread starts.
            Thread(PrepareViewAction(this, 0)).start()
        } catch (e: Exception) {
        }

        // Unlike the first thread, a failure to start this one is not caught and leaves
        // onAttachedToWindow.
        Thread(PrepareViewAction(this, 1)).start()
    }

    companion object {
        const val defaultFlags = 0
    }
}
