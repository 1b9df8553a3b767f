/*
 * Connects the player view's TextureView surface to the MediaPlayer. When a surface becomes
 * available, it wraps it in a Surface, stores it on the view, hands it to the player and sets
 * isPrepared. When the surface is destroyed, it detaches it from the player, releases it and
 * clears isPrepared. The isReady flag, set by PlayerPreparedListener, decides what happens when a
 * surface arrives: playback resumes if the player is ready, and prepare() is called otherwise.
 */
package app.addetail

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import androidx.core.view.isVisible
import co.vellezo.offerwall.ui.base.videodetail.AOPlayerView

class PlayerSurfaceListener(private val playerView: AOPlayerView, private val mediaPlayer: MediaPlayer) : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        Surface(surfaceTexture).also {
            playerView.surface = it

            try {
                mediaPlayer.setSurface(it)
            } catch (e: IllegalStateException) {
                // MediaPlayer throws IllegalStateException when its current state does not accept
                // a surface; the thumbnail is then shown in place of the video.
                playerView.thumbnailView.isVisible = true
            }

            playerView.isPrepared = true
            if (playerView.isReady) {
                mediaPlayer.run {
                    // The player is already prepared, so playback continues on the new surface
                    // from its current position, and start only runs if the player is not already
                    // playing.
                    seekTo(currentPosition)
                    if (isPlaying.not()) start()
                }
            } else {
                playerView.prepare()
            }
        }
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        try {
            mediaPlayer.setSurface(null)
        } catch (e: IllegalStateException) {
            playerView.thumbnailView.isVisible = true
        }
        playerView.surface?.release()
        playerView.surface = null
        playerView.isPrepared = false
        // Returning true tells the TextureView to release the SurfaceTexture itself, since nothing
        // here keeps it after this call.
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) = Unit
}
