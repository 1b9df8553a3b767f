package co.vellezo.offerwall

import android.app.Application
import android.os.Looper
import co.vellezo.offerwall.lumberjack.AOLumberjack
import co.vellezo.offerwall.receivers.InstallReceiver
import network.ServiceFactory
import offerwall.ConfigPreset
import offerwall.VellezoSdk
import offerwall.api.AdRequests
import offerwall.api.AdService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import prefs.PrefUtils
import server.StandInServer
import server.VellezoHost

/** Job 1: initialising the SDK as MainActivity.initVellezo does. */
// The app's own Application is not needed for the offerwall's parts.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class VellezoInitTest {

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
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun initializeStoresTimesRegistersReceiverAndFetchesTags() {
        host.tag(JSONObject().put("id", 1).put("slug", "game").put("name", "게임"))
        val app = RuntimeEnvironment.getApplication()

        assertTrue(VellezoSdk.initializer.initialize(app, "app-1"))

        assertEquals("app-1", VellezoSdk.getParams().appId)
        assertEquals(app.packageName, VellezoSdk.getParams().packageName)
        assertNotNull(app.getSharedPreferences("co.vellezo.prefs", 0).getString("first_launch_time", null))
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is InstallReceiver })
        assertEquals(VellezoSdk.config.logEndPoint, ReflectionHelpers.getField<String>(AOLumberjack.getInstance(), "endPoint"))
        val end = System.currentTimeMillis() + 10_000
        while (PrefUtils.getPreferences(app).getString("tag_list", null) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertTrue(PrefUtils.getPreferences(app).getString("tag_list", null)!!.contains("game"))
    }
}
