/*
 * Pauses and resumes the fragment's video player as scrolling changes how much of it is on screen.
 * The shared BooleanRef records whether this listener paused it, so each crossing of the threshold
 * triggers one call rather than one call per scroll event.
 */
package app.addetail

import android.graphics.Rect
import android.view.ViewTreeObserver
import co.vellezo.offerwall.ui.base.videodetail.AOPlayerView
import kotlin.jvm.internal.Ref

internal class ScrollVisibilityListener(
    private val owner: AdDetailScrollFragment,
    private val isPaused: Ref.BooleanRef
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        val viewPlayer: AOPlayerView? = owner.videoPlayer
        if (viewPlayer != null) {
            val visibleRect: Rect? = Rect()
            if (viewPlayer.getGlobalVisibleRect(visibleRect)) {
                // For example, a 600 px tall player with 400 px visible gives about 0.67, which
                // pauses it.
                val visibilityRatio: Float = visibleRect!!.height().toFloat() / viewPlayer.height.toFloat()

                // pause once less than 70% of the player is visible, resume when it is back
                if (visibilityRatio < 0.7f && !isPaused.element) {
                    viewPlayer.pausePlayback()
                    isPaused.element = true
                } else if (visibilityRatio >= 0.7f && isPaused.element) {
                    viewPlayer.resumePlayback()
                    isPaused.element = false
                }
            }
        }
    }
}
