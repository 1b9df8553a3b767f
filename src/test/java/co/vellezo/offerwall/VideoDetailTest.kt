/*
 * Drives the video detail screen for a portrait 9:16 video ad served by the test host. The screen
 * must show the title, the player and the call-to-action countdown, open the event notice sheet,
 * and start the web activity with the ad's landing URL. The media player shadow is given a 30 s
 * clip so playback can run under Robolectric. The test moves time on itself with idleFor. A user
 * id is set before each test.
 */
package co.vellezo.offerwall

import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.addetail.EventNoticeDialog
import app.util.OfferUtils
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import co.vellezo.offerwall.ui.base.videodetail.AOPlayerView
import co.vellezo.offerwall.ui.web.VellezoOfwWebActivity
import offerwall.VellezoHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The video detail screen shows a portrait video ad, its event notice and participates. */
@RunWith(RobolectricTestRunner::class)
class VideoDetailTest : VellezoServerTest() {

    @Before
    fun start() {
        VellezoHelper.setUserId("user-1")
    }

    @Test
    fun portraitVideoAdShowsNoticeAndParticipates() {
        host.ad(JSONObject().put("id", 9).put("title", "영상 보기").put("landing_type", "1").put("landing_url", "https://landing.vellezo.co/ads/9")
            .put("view_items", JSONObject().put("title", "영상 보고 적립").put("call_to_action", "참여하기")
                .put("event_notice", "끝까지 시청").put("notice_detail", "・ 30초 시청"))
            .put("ad_detail_video", JSONObject().put("url", "https://video.vellezo.co/9.mp4")
                .put("aspect_ratio", "9:16").put("orientation", "portrait").put("call_to_action_enable_wait_time", 5)))
        // The shadow media player plays only URLs registered here; 30_000 is the clip length in
        // milliseconds and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://video.vellezo.co/9.mp4"), ShadowMediaPlayer.MediaInfo(30_000, 0))
        val intent = OfferUtils.createVideoDetailIntent(RuntimeEnvironment.getApplication(), 9, "ad_list", "PORTRAIT", null)
        val activity = Robolectric.buildActivity(OfwVideoDetailActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.title).text.isNotEmpty() }
        // Android gives the video its surface once the view is drawn; Robolectric draws none.
        activity.findViewById<AOPlayerView>(R.id.player_view).playerView.surfaceTextureListener!!
            .onSurfaceTextureAvailable(SurfaceTexture(0), 1, 1)

        assertEquals("영상 보고 적립", activity.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.player_view).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cta_sub_text).visibility)
        // The 9:16 video leaves room for the title and the call to action.
        assertTrue(activity.findViewById<View>(R.id.title).height > 0 && activity.findViewById<View>(R.id.title_bar).height > 0)

        // The call to action unlocks once the video has played for the wait time (5 s); a pause holds the countdown.
        val player = activity.findViewById<AOPlayerView>(R.id.player_view)
        // Timeline for the 5 s wait: 2 s of play, then a pause, then 6 s that must not count, so
        // the sub text stays visible with only 2 s played. After resuming, 6 more seconds bring
        // the total to 8 s, past 5. The sub text is then gone and the call to action has its
        // enabled colour.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        player.pausePlayback()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cta_sub_text).visibility)
        player.resumePlayback()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cta_sub_text).visibility)
        assertEquals(activity.getColor(R.color.vellezo_cta_text_enabled), activity.findViewById<TextView>(R.id.cta_text).currentTextColor)

        // The info layout opens the event notice as a bottom sheet inside the screen's only
        // fragment, found by its tag.
        activity.findViewById<View>(R.id.detail_info_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val notice = activity.supportFragmentManager.fragments.single().childFragmentManager
            .findFragmentByTag("AOVideoDetailBottomSheet") as EventNoticeDialog
        assertEquals("끝까지 시청", notice.requireView().findViewById<TextView>(R.id.tv_event_notice_info).text.toString())
        notice.dismiss()

        // The title bar starts the web activity, with the ad's landing_url as its "url" extra.
        activity.findViewById<View>(R.id.title_bar).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val landing = shadowOf(activity).nextStartedActivity
        assertEquals(VellezoOfwWebActivity::class.java.name, landing.component!!.className)
        assertEquals("https://landing.vellezo.co/ads/9", landing.getStringExtra("url"))
    }
}
