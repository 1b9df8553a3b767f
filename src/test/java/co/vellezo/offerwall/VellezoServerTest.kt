package co.vellezo.offerwall

import android.app.Application
import android.os.Looper
import network.ServiceFactory
import offerwall.ConfigPreset
import offerwall.VellezoSdk
import offerwall.api.AdListRequests
import offerwall.api.AdRequests
import offerwall.api.AdService
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import server.StandInServer
import server.VellezoHost
import java.time.Duration

/**
 * Base of the vellezo tests that talk to the ad server: the stand-in server with [host] up for each
 * test, and the SDK's objects, which outlive a test, pointed at it and initialised with [appId] for
 * this test's application (not at all when it is null). The app's own Application is not needed.
 */
@Config(application = Application::class)
abstract class VellezoServerTest(val host: VellezoHost = VellezoHost(), private val appId: String? = "app-1") {
    lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = host.registerOn(StandInServer()).start()
        VellezoSdk.config = ConfigPreset.DEFAULT
        AdRequests.service = ServiceFactory.create(AdService::class.java, VellezoSdk.config.apiEndPoint)
        AdListRequests.service = ServiceFactory.create(AdService::class.java, VellezoSdk.config.adListEndPoint)
        ReflectionHelpers.setStaticField(VellezoSdk::class.java, "applicationContext", null)
        if (appId != null) VellezoSdk.initialize(RuntimeEnvironment.getApplication(), appId)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && !condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertTrue("condition not met in time", condition())
    }
}
