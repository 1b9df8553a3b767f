package co.vellezo.offerwall

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.activity.OfwSupportActivity
import adui.OfferListFragment
import offerwall.PrefKey
import offerwall.VellezoHelper
import offerwall.VellezoSdk
import offerwall2.OfferwallFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.VellezoHost

/**
 * The offerwall opens on its tabs with the reward to be had and a popup (once a week),
 * reports the ads seen when paused, reloads on a postback and opens the inquiry page.
 */
@RunWith(RobolectricTestRunner::class)
class OfferwallListTest : VellezoServerTest(
    VellezoHost()
        .tab(JSONObject().put("id", 1).put("slug", "all").put("name", "전체").put("tag_list", JSONArray()))
        .tab(JSONObject().put("id", 2).put("slug", "game").put("name", "게임").put("tag_list", JSONArray()))
        .ad(JSONObject().put("id", 11).put("title", "퀴즈 풀기").put("reward", 100).put("tab_id", 1))
        .ad(JSONObject().put("id", 12).put("title", "게임 설치").put("reward", 30).put("tab_id", 2))
        .ad(JSONObject().put("id", 13).put("title", "완료한 광고").put("reward", 50).put("completed", 1))
        .popup(JSONObject().put("id", 1).put("landing_url", "https://event.vellezo.co/1")
            .put("popup_display_type_id", 1).put("popup_image_alt", "이벤트").put("show_status", 0)),
    "vellezo-app"
) {

    @Before
    fun start() {
        VellezoHelper.setUserId("user-1")
        VellezoSdk.adRepository.clearAll()
    }

    @Test
    fun opensOnTabsWithRewardThenReportsReloadsAndAsks() {
        host.listLifetime(60)
        val controller = Robolectric.buildActivity(OfwListActivity::class.java).setup()
        val activity = controller.get()
        val fragment = activity.supportFragmentManager.fragments.first() as OfferwallFragment
        waitFor { fragment.pagerAdapter.count == 2 }
        assertEquals(listOf("전체", "게임"), fragment.tabBar.items.map { it.name })

        // The splash counts up the reward still to be had (the completed ad's 50 is left out),
        // and the popup sheet comes up once it hides.
        val reward = fragment.rootView.findViewById<TextView>(R.id.prepare_reward)
        waitFor { reward.text.toString() == "130" }
        assertTrue((reward.parent as View).height > 0)
        waitFor { fragment.childFragmentManager.findFragmentByTag("vellezoOfwPopupBottomSheet") != null }

        // A completed postback reloads the ads from the server, though the list's lifetime holds.
        host.ad(JSONObject().put("id", 11).put("title", "퀴즈 풀기").put("reward", 100).put("tab_id", 1).put("completed", 1))
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("postback_complete"))
        val allTab = fragment.presenter!!.listeners[0] as OfferListFragment
        waitFor { allTab.adapter!!.items!!.first { it.id == 11 }.isCompleted }

        // The inquiry button opens the support page.
        activity.supportActionBar!!.customView.findViewById<View>(R.id.btn_question).performClick()
        assertEquals(OfwSupportActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)

        // The user swipes to the game tab and leaves: the ads seen are reported.
        fragment.viewPager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause()
        waitFor { host.impressions().any { it.getInt("id") == 12 && it.getString("tab_slug") == "game" } }

        // Another visit within seven days shows no popup.
        val again = Robolectric.buildActivity(OfwListActivity::class.java).setup().get()
            .supportFragmentManager.fragments.first() as OfferwallFragment
        waitFor { again.pagerAdapter.count == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        assertNull(again.childFragmentManager.findFragmentByTag("vellezoOfwPopupBottomSheet"))
    }

    @Test
    fun listHeldWithinTheServersLifetimeLoadsOnceWithItsTags() {
        host.listLifetime(60)
        waitFor { VellezoHelper.sdkStore.getStringPref(PrefKey.TAG_LAST_UPDATED_AT) != null }
        repeat(3) {
            val wall = Robolectric.buildActivity(OfwListActivity::class.java).setup().get()
                .supportFragmentManager.fragments.first() as OfferwallFragment
            waitFor { wall.pagerAdapter.count == 2 }
        }
        assertEquals(listOf(1, 1), listOf("/api/ads", "/api/tags").map { p -> server.received().count { it.path == p } })
    }
}
