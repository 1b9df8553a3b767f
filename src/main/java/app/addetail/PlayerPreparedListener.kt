/*
 * Runs once the MediaPlayer is prepared. It marks the player view ready, hides its thumbnail and
 * starts looping, muted playback. PlayerSurfaceListener reads that ready flag.
 */
package app.addetail

import android.media.MediaPlayer
import androidx.core.view.isVisible
import co.vellezo.offerwall.ui.base.videodetail.AOPlayerView

class PlayerPreparedListener(private val playerView: AOPlayerView) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        playerView.isReady = true
        playerView.thumbnailView.isVisible = false
        mediaPlayer.isLooping = true
        playerView.run {
            mute()
            resumePlayback()
        }
    }
}
