/*
 * Handles media-player errors for two kinds of view, chosen by type. Type 0 hands the error to
 * L8.a, and any other type treats the view as an AOPlayerView and handles the error there.
 */
package app.callbacks3

import android.media.MediaPlayer
import android.view.View
import co.vellezo.offerwall.ui.base.videodetail.AOPlayerView
import com.inmobi.media.L8

class MediaErrorListener(
    val view: View,
    val type: Int
) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        val result = when (type) {
            0 -> L8.a(view as L8, mp, what, extra)
            else -> {
                (view as AOPlayerView).run {
                    // When the media server has died, b and c run, and if k is set the video is
                    // set up again; returning true marks the error as handled. Any other error
                    // shows the thumbnail and returns false, which lets the MediaPlayer call its
                    // completion listener.
                    if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                        b()
                        c()
                        k?.let {
                            setUpVideo(it)
                        }
                        true
                    } else {
                        thumbnailView.visibility = View.VISIBLE
                        false
                    }
                }
            }
        }
        return result
    }
}
