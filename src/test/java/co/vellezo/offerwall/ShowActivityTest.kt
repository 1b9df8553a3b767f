package co.vellezo.offerwall

import android.app.Application
import android.content.Intent
import android.os.Looper
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.activity.VellezoDialogActivity
import co.vellezo.offerwall.ui.show.AOShowActivity
import network.ServiceFactory
import offerwall.ConfigPreset
import offerwall.VellezoSdk
import offerwall.api.AdRequests
import offerwall.api.AdService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import server.StandInServer
import server.VellezoHost

/** Job 4: AOShowActivity, as MainActivity.openVellezoOfferwall starts it, leads to the list or to an ad. */
// The app's own Application is not needed for the offerwall's parts.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ShowActivityTest {

    private lateinit var server: StandInServer
    private val host = VellezoHost()

    @Before
    fun start() {
        server = host.registerOn(StandInServer()).start()
        // The SDK reads its server addresses once; a server on a new port needs them again.
        VellezoSdk.config = ConfigPreset.DEFAULT
        AdRequests.service = ServiceFactory.create(AdService::class.java, VellezoSdk.config.apiEndPoint)
        // The SDK object outlives a test: forget an earlier test's initialisation.
        ReflectionHelpers.setStaticField(VellezoSdk::class.java, "applicationContext", null)
        VellezoSdk.initialize(RuntimeEnvironment.getApplication(), "app-1")
    }

    @After
    fun stop() {
        server.stop()
    }

    private fun show(intent: Intent): Intent {
        val activity = Robolectric.buildActivity(AOShowActivity::class.java, intent).setup().get()
        waitFor { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun withoutAnAdGoesToTheList() {
        val next = show(Intent(RuntimeEnvironment.getApplication(), AOShowActivity::class.java).putExtra("keepParent", true))
        assertEquals(OfwListActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun anAdIdOpensTheFetchedAd() {
        host.ad(JSONObject().put("id", 5).put("title", "앱 설치하기"))
        val next = show(Intent(RuntimeEnvironment.getApplication(), AOShowActivity::class.java).putExtra("adId", 5))
        assertEquals(OfwDetailActivity::class.java.name, next.component!!.className)
        assertEquals(5, next.getIntExtra("AD_ID", 0))
        assertEquals("deeplink", server.last(VellezoHost.API_HOST, "/api/ads/5")!!.params["from"])
    }

    @Test
    fun anUninitialisedSdkEndsInTheErrorDialog() {
        ReflectionHelpers.setStaticField(VellezoSdk::class.java, "applicationContext", null)
        ReflectionHelpers.setStaticField(VellezoSdk::class.java, "params", null)
        val next = show(Intent(RuntimeEnvironment.getApplication(), AOShowActivity::class.java))
        assertEquals(VellezoDialogActivity::class.java.name, next.component!!.className)
        assertEquals("일시적인 오류가 발생했습니다.\n잠시 후 다시 시도해주세요.", next.getStringExtra("ERROR_MESSAGE"))
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("condition not met in time", condition())
    }
}
