/*
 * Initialises the SDK with app id "app-1" the way the host activity does, then checks what that
 * one call leaves behind. It looks for the params, a first-launch time in shared preferences, a
 * registered install receiver, the logger's end point and the tag list fetched from the test
 * server. The base class gets a null app id so that it does not initialise first.
 */
package co.vellezo.offerwall

import android.os.Looper
import co.vellezo.offerwall.lumberjack.AOLumberjack
import co.vellezo.offerwall.receivers.InstallReceiver
import offerwall.VellezoSdk
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import prefs.PrefUtils

/** Initialising the SDK as MainActivity.initVellezo does. */
@RunWith(RobolectricTestRunner::class)
class VellezoInitTest : VellezoServerTest(appId = null) {

    @Test
    fun initializeStoresTimesRegistersReceiverAndFetchesTags() {
        // The host serves one tag whose slug, "game", is what the stored tag list is searched for
        // at the end.
        host.tag(JSONObject().put("id", 1).put("slug", "game").put("name", "게임"))
        val app = RuntimeEnvironment.getApplication()

        assertTrue(VellezoSdk.initializer.initialize(app, "app-1"))

        assertEquals("app-1", VellezoSdk.getParams().appId)
        assertEquals(app.packageName, VellezoSdk.getParams().packageName)
        assertNotNull(app.getSharedPreferences("co.vellezo.prefs", 0).getString("first_launch_time", null))
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is InstallReceiver })
        assertEquals(VellezoSdk.config.logEndPoint, ReflectionHelpers.getField<String>(AOLumberjack.getInstance(), "endPoint"))
        val end = System.currentTimeMillis() + 10_000
        // Tags arrive asynchronously, so this idles the main looper and sleeps 10 ms at a time for
        // up to 10 s until "tag_list" is written; the !! below fails if it never is.
        while (PrefUtils.getPreferences(app).getString("tag_list", null) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertTrue(PrefUtils.getPreferences(app).getString("tag_list", null)!!.contains("game"))
    }
}
