/*
 * Plays a video URL through a MediaPlayer drawn on a TextureView, swapping to a thumbnail when
 * paused or failed and tying the volume button to audio focus. Playback needs both a surface
 * (isReady) and a data source from setUpVideo (hasDataSource); whichever arrives second calls
 * prepareAsync, and the prepared callback starts playback through resumePlayback. Pause and resume
 * keep a play-time total on the elapsedRealtime clock; releasePlayer frees the player until
 * setUpPlayer runs again.
 */
package co.vellezo.offerwall.ui.base.videodetail

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.addetail.PlayerEvent
import app.addetail.PlayerListener
import app.ui.ImageLoader2
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.VideoOrientation

class AOPlayerView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    private val rootView = LayoutInflater.from(context).inflate(R.layout.ow3_player_view, this, true)
    val playerView: TextureView = rootView.findViewById(R.id.text_view)
    val thumbnailView: AppCompatImageView = rootView.findViewById(R.id.thumbnail_view)
    val volumeButton: AppCompatImageView = rootView.findViewById(R.id.volume_button)

    /**
     * Wraps the current texture; replaced on every size change and released when the texture is
     * destroyed.
     */
    var surface: Surface? = null
    /**
     * True from surface arrival until surface loss, an error or release; prepare, mute, unmute,
     * pause and resume do nothing while it is false.
     */
    var isReady = false
    /**
     * Also serves as the unmuted flag: the volume button calls mute when it is true and unmute
     * when it is false.
     */
    var hasAudioFocus = false
    var isPrepared = false
    /**
     * Set once setUpVideo hands the player a URL; errors, surface loss and release clear it, so a
     * new surface prepares nothing until setUpVideo runs again.
     */
    var hasDataSource = false

    // 현재 설정된 영상 URL
    var currentUrl: String? = null

    var playerListener: PlayerListener? = null
    /**
     * Applied as the texture view's dimensionRatio only inside setUpPlayer, so a change takes
     * effect on the next setUpPlayer call.
     */
    var aspectRatio: String = "16:9"

    // 타이머 관련 변수
    private var accumulatedPlayTimeMs: Long = 0L // 누적 재생 시간
    private var playStartTimeMs: Long = 0L // 현재 재생 시작 시간
    private var isTimerRunning: Boolean = false // 타이머 실행 중 여부

    /**
     * Detaching does not release the player; the owner must call releasePlayer.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    // 플레이어 설정 및 초기화
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Changes are ignored, so losing focus to another app neither pauses nor mutes this view.
     */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        // 오디오 포커스 변경: 현재 처리 없음
    }

    private val audioAttributes: AudioAttributes by lazy {
        AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
            .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
            .setUsage(AudioAttributes.USAGE_MEDIA).build()
    }

    private val audioFocusRequest: AudioFocusRequest? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setOnAudioFocusChangeListener(audioFocusListener)
                .build()
        } else {
            null
        }
    }

    private val audioManager: AudioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    init {
        // AOPlayerView에서 orientation 속성 처리
        context.obtainStyledAttributes(attrs, R.styleable.AOPlayerView, 0, 0).apply {
            VideoOrientation.fromValue(getString(R.styleable.AOPlayerView_aspectRatio))

            setUpPlayer()

            recycle()
        }
    }

    fun setUpPlayer() {
        mediaPlayer?.release()
        mediaPlayer = null

        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(audioAttributes)
            // The player may finish preparing after the surface has gone; it then stays prepared
            // but does not start.
            setOnPreparedListener {
                isPrepared = true
                if (isReady) {
                    resumePlayback()
                    playerListener?.videoDidLoad(this@AOPlayerView)
                }
            }
            // 오류가 나면 썸네일 상태로 되돌림
            setOnErrorListener { _, _, _ ->
                isPrepared = false
                // Returning true below marks the error handled, so MediaPlayer does not go on to
                // call a completion listener.
                isReady = false
                hasDataSource = false
                thumbnailView.visibility = VISIBLE
                playerListener?.onEvent(PlayerEvent.ERROR)
                true
            }
        }

        (playerView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = aspectRatio

        mediaPlayer?.let { player ->
            playerView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                // Whichever of surface arrival and setUpVideo comes second prepares: if setUpVideo
                // ran first, its prepare() skipped because isReady was false, and this branch
                // calls prepareAsync instead.
                override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                    surface = Surface(texture)
                    mediaPlayer?.setSurface(surface)
                    isReady = true

                    if (hasDataSource) {
                        try {
                            player.prepareAsync()
                        } catch (_: IllegalStateException) {
                            thumbnailView.visibility = View.VISIBLE
                        }
                    }
                }

                override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
                    surface = Surface(texture)
                    mediaPlayer?.setSurface(surface)
                }

                override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                    // Playback is paused before the surface is released so the player stops
                    // drawing into it; returning true lets the TextureView release the
                    // SurfaceTexture itself.
                    if (mediaPlayer?.isPlaying == true) pausePlayback()
                    surface?.release()
                    surface = null
                    isReady = false
                    hasDataSource = false
                    return true
                }

                override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit
            }
        }

        volumeButton.setOnClickListener {
            if (hasAudioFocus) mute() else unmute()
        }
    }

    /**
     * A null or empty thumbnail leaves the current image and its visibility untouched.
     */
    fun setUpThumbnail(thumbnail: String?) {
        if (!thumbnail.isNullOrEmpty()) {
            ImageLoader2.loadImage(thumbnail, thumbnailView)
            thumbnailView.visibility = VISIBLE
        }
    }

    fun setUpVideo(url: String) {
        mediaPlayer?.let { player ->
            val isSameUrl = currentUrl == url

            // A new URL, or any URL without a ready surface, resets and reloads; the same URL on a
            // ready surface only restarts a paused player.
            if (!isSameUrl || !isReady) {
                currentUrl = url

                try {
                    player.reset()
                    player.setDataSource(url)
                } catch (_: IllegalStateException) {
                    thumbnailView.visibility = VISIBLE
                }

                hasDataSource = true
                prepare()
            } else if (!player.isPlaying) {
                try {
                    // 동일한 URL이고 일시 중지 상태면 재생 재개
                    player.start()
                } catch (_: IllegalStateException) {
                    thumbnailView.visibility = VISIBLE
                }
            }
        }
    }

    fun prepare() {
        mediaPlayer?.let { player ->
            if (isReady && hasDataSource) {
                try {
                    player.prepareAsync()
                } catch (_: IllegalStateException) {
                    thumbnailView.visibility = VISIBLE
                }
            }
        }
    }

    // 오디오 음소거 처리
    fun mute() {
        // Gives up audio focus and silences the player; with no surface ready it returns from mute
        // early, leaving focus and the icon as they were.
        mediaPlayer?.let { player ->
            if (!isReady) return

            val audioManager = audioManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioFocusRequest?.let {
                    audioManager.abandonAudioFocusRequest(it)
                }
            } else {
                @Suppress("DEPRECATION") audioManager.abandonAudioFocus(audioFocusListener)
            }
            hasAudioFocus = false

            volumeButton.setImageResource(R.drawable.ow3_ow3_player_volume_off)

            try {
                player.setVolume(0f, 0f)
            } catch (_: RuntimeException) {
                // 볼륨 조정이 실패하더라도 UI 업데이트는 반영함
            }
        }
    }

    // 오디오 음소거 해제 처리
    fun unmute() {
        // Volume and icon change only when focus is granted; a denied or delayed request leaves
        // the player as it was.
        mediaPlayer?.let { player ->
            if (!isReady) return

            val audioManager = audioManager
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioFocusRequest?.let {
                    audioManager.requestAudioFocus(it)
                }
            } else {
                @Suppress("DEPRECATION") audioManager.requestAudioFocus(
                    audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                hasAudioFocus = true

                volumeButton.setImageResource(R.drawable.ow3_ic_player_volume_on)

                try {
                    player.setVolume(1f, 1f)
                } catch (_: RuntimeException) {
                    thumbnailView.visibility = VISIBLE
                }
            }
        }
    }

    // 재생 일시 정지
    fun pausePlayback() {
        val player = mediaPlayer ?: return
        if (!isReady || !player.isPlaying) return

        try {
            playerView.visibility = INVISIBLE
            thumbnailView.visibility = VISIBLE
            player.pause()

            if (isTimerRunning) {
                // Folds the open interval into the total: started at 10,000 ms and paused at
                // 25,000 ms adds 15,000 ms.
                accumulatedPlayTimeMs += SystemClock.elapsedRealtime() - playStartTimeMs
                isTimerRunning = false
            }

            playerListener?.let {
                // Pausing also cancels and clears the loadJob of the view model reached through
                // the listener's fragment.
                val detailFragment = it.vellezoAdDetailFragment()
                detailFragment.viewModel.let { viewModel ->
                    viewModel.loadJob?.cancel()
                    viewModel.loadJob = null
                }
            }

        } catch (_: IllegalStateException) {
            thumbnailView.visibility = VISIBLE
        }
    }

    // 재생 재개 또는 초기 재생 처리
    fun resumePlayback() {
        val player = mediaPlayer ?: return
        // Returning early when already playing keeps the running interval's start time from being
        // reset.
        if (!isReady || player.isPlaying) return

        try {
            playerView.visibility = VISIBLE
            thumbnailView.visibility = GONE
            player.start()

            if (!isTimerRunning) {
                playStartTimeMs = SystemClock.elapsedRealtime()
                isTimerRunning = true
            }

            playerListener?.updateCallToActionTimer()

        } catch (_: IllegalStateException) {
            thumbnailView.visibility = VISIBLE
        }
    }

    // 현재 누적 재생 시간을 ms 단위로 반환
    fun getTotalPlayedTimeMs(): Long {
        // Adds the open interval to the closed ones: 15,000 ms accumulated, resumed at 40,000 ms
        // and read at 43,000 ms gives 18,000 ms.
        return if (isTimerRunning) {
            accumulatedPlayTimeMs + (SystemClock.elapsedRealtime() - playStartTimeMs)
        } else {
            accumulatedPlayTimeMs
        }
    }

    fun releasePlayer() {
        // The timer is folded first, even when the player is already null; the total survives
        // release.
        if (isTimerRunning) {
            accumulatedPlayTimeMs += SystemClock.elapsedRealtime() - playStartTimeMs
            isTimerRunning = false
        }

        val player = mediaPlayer ?: return

        if (hasAudioFocus) {
            mute()
        }

        try {
            // stop throws IllegalStateException in states such as Idle, so release sits in finally
            // and always runs.
            player.stop()
        } catch (_: IllegalStateException) {
            thumbnailView.visibility = View.VISIBLE
        } finally {
            player.release()
            mediaPlayer = null
        }

        isReady = false
        isPrepared = false
        hasDataSource = false
    }
}
