/*
 * Drives the ad detail screen under Robolectric against the test host from VellezoServerTest. Each
 * test stores an ad on the host, opens OfwDetailActivity with that ad's id and taps the
 * call-to-action button. The listener installed before each test counts participation successes. A
 * completed participation therefore shows as a landing opened and a count of 1, and a refusal
 * shows as a dialog and a count of 0. A completed ad is refused on the device with no participate
 * request reaching the server, while an ad used up after loading is refused by the server.
 */
package co.vellezo.offerwall

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.web.VellezoOfwWebActivity
import offerwall.LoginProvider
import offerwall.VellezoHelper
import offerwall.VellezoSdk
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
import org.robolectric.shadows.ShadowDialog

/** The ad detail screen shows the ad, participates and lands in the in-app browser. */
@RunWith(RobolectricTestRunner::class)
class AdDetailTest : VellezoServerTest() {

    /**
     * Counts onParticipateSuccess calls; JUnit builds a fresh test instance per test, so each test
     * starts at zero.
     */
    private var successes = 0

    @Before
    fun start() {
        VellezoHelper.setUserId("user-1")
        // Replaces the SDK's listener before every test so that successes are counted on this test
        // instance.
        VellezoSdk.initListener = object : LoginProvider() {
            override fun onParticipateSuccess() { successes++ }
        }
    }

    /**
     * Builds the ad the host serves: completed 1 marks it as already done, and the landing URL
     * ends in the ad's id.
     */
    private fun ad(id: Int, completed: Int) = JSONObject().put("id", id).put("title", "퀴즈 풀기")
        .put("completed", completed).put("landing_type", "1").put("landing_url", "https://landing.vellezo.co/ads/$id")
        .put("view_items", JSONObject().put("title", "퀴즈 풀고 적립").put("call_to_action", "참여하기"))

    /**
     * Starts the detail screen for the given id and returns only once the title view has text,
     * that is once the ad has been loaded and bound.
     */
    private fun open(id: Int): OfwDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OfwDetailActivity::class.java).putExtra("AD_ID", id)
        val activity = Robolectric.buildActivity(OfwDetailActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.detail_title).text.isNotEmpty() }
        return activity
    }

    @Test
    fun participateOpensTheLandingInTheInAppBrowser() {
        host.ad(ad(7, 0))
        val activity = open(7)
        assertEquals("퀴즈 풀고 적립", activity.findViewById<TextView>(R.id.detail_title).text.toString())

        activity.findViewById<Button>(R.id.offerwall_view_cta).performClick()
        // The landing starts only after the click's work completes, so the test polls for a
        // started activity instead of draining the looper once.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val landing = shadowOf(activity).nextStartedActivity
        assertEquals(VellezoOfwWebActivity::class.java.name, landing.component!!.className)
        assertEquals("https://landing.vellezo.co/ads/7", landing.getStringExtra("url"))
        // Exactly one success is reported for one participation.
        assertEquals(1, successes)
    }

    @Test
    fun completedAdIsRefusedBeforeAnyCall() {
        host.ad(ad(8, 1))
        val activity = open(8)
        activity.findViewById<Button>(R.id.offerwall_view_cta).performClick()
        // No server answer is awaited here, so draining the main looper is enough for the refusal
        // dialog to appear.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("이미 참여한 이벤트입니다.", shadowOf(dialog).message.toString())
        // Shows the refusal was decided on the device: the server received no request to a
        // participate path.
        assertTrue(server.received().none { it.path.endsWith("/participate") })
    }

    @Test
    fun serverRefusalShowsItsMessage() {
        host.ad(ad(9, 0))
        val activity = open(9)
        host.ad(ad(9, 0).put("ad_status", 1)) // used up after the screen loaded
        activity.findViewById<Button>(R.id.offerwall_view_cta).performClick()
        waitFor { ShadowDialog.getLatestDialog() != null }

        assertEquals("준비된 수량이 모두 소진되었습니다.", shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message.toString())
        // The server's refusal must not reach the success listener.
        assertEquals(0, successes)
    }
}
