/*
 * Abstract base for ad detail screens that play a video. Subclasses supply the player view, the
 * call-to-action views and the view model. When the view is created, it runs ViewStateObserver and
 * collects the view model's ad flows into onAdUpdated; onStart loads the ad. The lifecycle drives
 * the player: onResume sets mute from audio focus and resumes, onPause pauses, onStop sends a
 * video_complete tracking event with the seconds played, and onDestroyView releases the player.
 * bindCallToAction styles the button from the remaining wait time and starts a countdown when the
 * label holds a delay placeholder. showVideo sets up the player only for a new URL.
 */
package app.addetail

import co.vellezo.offerwall.R
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import co.vellezo.offerwall.data.AOAdDetailVideo
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VideoOrientation
import co.vellezo.offerwall.data.ViewItemsInfo
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import co.vellezo.offerwall.ui.base.detail.AODelayCpcData
import co.vellezo.offerwall.ui.base.videodetail.AOPlayerView
import app.base.BaseFragment
import app.offerwall.util.CommonUtils
import app.ui.CornerOutlineProvider
import app.webbridge.RetryErrorView
import app.webbridge.AlertDialogBuilder
import offerwall.ParticipateCheck
import offerwall.VellezoSdk
import offerwall.detail.TaskRunner
import kotlinx.coroutines.launch
import java.util.UUID

abstract class VideoDetailFragment : BaseFragment() {

    abstract fun getPlayerView(): AOPlayerView?
    abstract fun getCallToActionView(): View?
    abstract fun getCallToActionTextView(): AppCompatTextView?
    abstract fun getWaitTimeView(): AppCompatTextView?
    abstract fun onAdUpdated(ad: Ad)
    /**
     * The viewModel property below forwards to this method on every read.
     */
    abstract fun getViewModel(): VideoDetailViewModel

    var factory: RetryErrorView? = null

    /** The error view shown over the screen while loading failed. */
    var errorView: View? = null

    val viewModel: VideoDetailViewModel
        @JvmName("detailViewModel") get() = getViewModel()

    // session id sent with the video tracking events
    private val uuid by lazy { UUID.randomUUID().toString() }

    /**
     * Newlines become <br/> first, because HTML collapses plain line breaks; for example "a\nb"
     * renders as two lines. Null or empty input gives an empty string.
     */
    fun formatHtml(htmlString: String?): CharSequence {
        return if (!htmlString.isNullOrEmpty()) {
            val content = htmlString.replace("\n", "<br/>", false)
            Html.fromHtml(content)
        } else {
            ""
        }
    }

    fun bindCallToAction(ad: Ad, viewItems: ViewItemsInfo) {
        // If any of the three views is missing, binding is skipped entirely: no text, no style and
        // no click listener are set.
        val callToActionView = getCallToActionView() ?: return
        val callToActionWaitTimeView = getWaitTimeView() ?: return
        val callToActionTextView = getCallToActionTextView() ?: return

        // Once the countdown has started, the seconds it has left stand for the wait time.
        val callToActionEnableWaitTime = if (viewModel.isTimerStarted) viewModel.remainingWaitTime.value
            else ad.adDetailVideo?.callToActionEnableWaitTime ?: 0
        // Any positive wait disables the button. For example, 5 seconds shows the wait-time view
        // and the disabled style, while 0 hides that view.
        val isDisabled = callToActionEnableWaitTime > 0

        callToActionWaitTimeView.isVisible = isDisabled
        if (callToActionEnableWaitTime > 0) {
            // The remaining seconds fill the format argument of a string resource.
            callToActionWaitTimeView.text = getString(2131951676,
                                                      callToActionEnableWaitTime)
        }

        callToActionTextView.text = viewItems.callToAction

        // The enabled style is used only when viewItems allows the call to action and no wait
        // remains; any other case gets the disabled background and text color.
        if (viewItems.callToActionEnabled && !isDisabled) {
            callToActionView.setBackgroundResource(2131230909)
            callToActionTextView.setTextColor(ContextCompat.getColor(requireContext(), 2131099775))
        } else {
            callToActionView.setBackgroundResource(2131230908)
            callToActionTextView.setTextColor(ContextCompat.getColor(requireContext(), 2131099772))
        }

        callToActionTextView.setTypeface(callToActionTextView.typeface, Typeface.BOLD)
        callToActionWaitTimeView.setTypeface(callToActionTextView.typeface, Typeface.BOLD)

        // Each delay counts only when its timestamp is non-zero and the label contains the
        // matching placeholder.
        val isDelayCPC =
            ad.nextParticipateAt != 0L && viewItems.callToAction!!.contains("{NEXT_PARTICIPATE_TIME}")
        val isDelayCPA =
            ad.delayCompleteAt != 0L && viewItems.callToAction!!.contains("{DELAY_COMPLETE_TIME}")
        val isDelayCPCOrCPA = isDelayCPC || isDelayCPA

        // The countdown label is drawn in normal weight, overriding the bold set above; the
        // coroutine ends with the view's lifecycle scope.
        if (isDelayCPCOrCPA) {
            callToActionTextView.setTypeface(callToActionTextView.typeface, Typeface.NORMAL)
            viewLifecycleOwner.lifecycleScope.launch {
                callToActionTextView.waitForCallToAction(ad)
            }
        }

        callToActionView.setOnClickListener {
            // Every click creates a new ParticipateCheck for this fragment and invokes it.
            ParticipateCheck(this, 1).invoke()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is released together with the view; onPause only pauses it.
        getPlayerView()?.releasePlayer()
    }

    /**
     * Declared final, so subclasses cannot change how the player follows the pause and resume
     * lifecycle.
     */
    final override fun onPause() {
        super.onPause()
        getPlayerView()?.pausePlayback()
    }

    final override fun onResume() {
        super.onResume()

        val player = getPlayerView()
        // Mute state is set only on a player that is already prepared. A player that is not yet
        // ready is resumed without it, and PlayerPreparedListener mutes it once preparation
        // finishes.
        if (player != null && player.isReady) {
            if (player.hasAudioFocus) {
                player.unmute()
            } else {
                player.mute()
            }
        }

        getPlayerView()?.resumePlayback()
    }

    /**
     * The ad is loaded on every start, so returning to the screen fetches it again.
     */
    final override fun onStart() {
        super.onStart()
        getViewModel().loadAd()
    }

    final override fun onStop() {
        super.onStop()
        getPlayerView()?.run {
            // Milliseconds are converted to whole seconds by truncation, so 12999 ms reports 12.
            val playedSeconds = (getTotalPlayedTimeMs() / 1000).toInt()
            val viewModel = getViewModel()
            val ad = viewModel.adStateFlow.value
            if (ad != null) {
                // The event is sent only when an ad has loaded. The video_session_id is the id
                // this fragment hands to the view model in onViewCreated, or an empty string if
                // none was set.
                viewModel.trackingRepository.track(
                    "ad_detail",
                    "video_complete",
                    mapOf(
                        "video_play_time" to playedSeconds,
                        "video_session_id" to (viewModel.uuid ?: ""),
                        "ad_id" to ad.id
                    )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // ViewStateObserver runs in this coroutine scope, which ends with the view's
            // lifecycle.
            ViewStateObserver(this@VideoDetailFragment).invoke(this)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // actionStateFlow emits the current ad again whenever tickFlow changes, so onAdUpdated
            // refreshes the views as the wait counts down. The collector below also calls
            // onAdUpdated for each new ad.
            getViewModel().actionStateFlow.collect { ad ->
                if (ad != null) {
                    onAdUpdated(ad)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().adStateFlow.collect { ad ->
                if (ad != null) {
                    onAdUpdated(ad)
                }
            }
        }

        // The lazy id is created on this first access and stays the same for the fragment
        // instance; onStop reads it back from the view model for tracking.
        getViewModel().uuid = uuid
    }

    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A saved delayCpc entry is used only once: it is cleared before it is acted on, so a
        // later restore does not repeat it.
        if (getViewModel().savedState.get<AODelayCpcData>("delayCpc") != null) {
            val viewModel = getViewModel()
            val data = viewModel.savedState.get<AODelayCpcData>("delayCpc") ?: return
            viewModel.savedState["delayCpc"] = null
            // Elapsed milliseconds are converted to seconds and compared with the delay. For
            // example, a participation 90 s ago with delayCompletedTime 60 gives 90 ≥ 60, so the
            // ad is observed by its click key. At 30 s, the view model is marked for refresh and
            // reloads the ad instead.
            val diff = System.currentTimeMillis() - data.participateTime
            if (diff / 1000 >= data.delayCompletedTime) {
                VellezoSdk.observeAdByKey(data.clickKey, TaskRunner(viewModel, 15))
            } else {
                viewModel.markRefresh()
                viewModel.loadAd()
            }
        }
    }

    fun showVideo(aoAdDetailVideo: AOAdDetailVideo?, thumbnailUrl: String?) {
        // Nothing happens if there is no video data or no player view.
        if (aoAdDetailVideo == null) return
        val playerView = getPlayerView() ?: return
        val textureView = playerView.playerView
        // Setup runs only when the URL changes, so binding the same ad again does not restart the
        // video.
        if (playerView.currentUrl != aoAdDetailVideo.url) {
            // Only landscape videos are clipped to a 10 dp corner outline.
            if (aoAdDetailVideo.orientation == VideoOrientation.LANDSCAPE) {
                playerView.clipToOutline = true
                playerView.outlineProvider =
                    CornerOutlineProvider(CommonUtils.dpToPx(requireContext(), 10).toFloat(), 1)
            }

            playerView.isVisible = true

            playerView.aspectRatio = aoAdDetailVideo.aspectRatio

            // The layout's dimensionRatio sizes the texture view to the video's aspect ratio, and
            // requestLayout applies the change.
            val params = textureView.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = playerView.aspectRatio

            textureView.requestLayout()
            playerView.setUpThumbnail(thumbnailUrl)
            playerView.setUpVideo(aoAdDetailVideo.url)
            playerView.run {
                // Of the player events, only ERROR is acted on here; buffer updates and readiness
                // do nothing.
                playerListener = OnPlayerListener(this@VideoDetailFragment, aoAdDetailVideo) {
                    when (it) {
                        PlayerEvent.BUFFER_UPDATE -> {
                        }
                        PlayerEvent.ERROR -> onPlayerError()
                        PlayerEvent.READY -> {
                        }
                    }
                }
            }
        }
    }

    /** The video failed: the player falls back to its thumbnail. */
    fun onPlayerError() {
        getPlayerView()?.thumbnailView?.isVisible = true
    }

    fun setActionBarTitle(title: String?) {
        // A null title keeps the current one.
        title ?: return
        val detailActivity = activity as OfwVideoDetailActivity
        try {
            val actionBar = detailActivity.supportActionBar
            val actionBarView = actionBar?.customView
            val actionBarTitle = actionBarView?.findViewById<TextView>(R.id.titleTextView)
            actionBarTitle?.text = title
        } catch (e: Exception) {
            // pass. use the default title
        }
    }

    fun showMessageDialog(msg: String) {
        // No dialog is shown while the fragment has no context; the dialog has only a positive
        // button, because the negative text is set to null.
        context?.let {
            val builder = AlertDialogBuilder(it).apply {
                message = msg
                positiveButtonText = "확인"
                negativeButtonText = null
            }
            builder.create().show()
        }

    }
}

/** What the player reports to the screen showing it. */
enum class PlayerEvent { BUFFER_UPDATE, ERROR, READY }

/** The player's listener: it reports player events and reaches the detail fragment it plays for. */
interface PlayerListener {
    /**
     * Every player event is delivered here; videoDidLoad forwards READY to this method by default.
     */
    fun onEvent(event: PlayerEvent)

    /** The detail fragment whose view model the player's pause clears the load job of. */
    fun vellezoAdDetailFragment(): VideoDetailFragment

    fun videoDidLoad(playerView: AOPlayerView) = onEvent(PlayerEvent.READY)

    /** Playback (re)started: the call-to-action countdown starts or resumes. */
    fun updateCallToActionTimer()
}
