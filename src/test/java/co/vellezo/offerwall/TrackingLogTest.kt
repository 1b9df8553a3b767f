/*
 * Checks that an event tracked through the tracking repository is sent to the test server's log
 * end point, as a JSON array holding one record, once flush runs. Each test starts a fresh server
 * with its host registered on it and stops it afterwards. The logger singleton is pointed at that
 * server's URL before anything is tracked.
 */
package co.vellezo.offerwall

import android.app.Application
import org.robolectric.annotation.Config
import co.vellezo.offerwall.data.repo.TrackingRepositoryImpl
import co.vellezo.offerwall.data.source.remote.TrackingRemoteDataSourceImpl
import co.vellezo.offerwall.lumberjack.AOLumberjack
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import server.VellezoHost

/** Tracked screen events reach the log end point when flushed. */
// The app's own Application is not needed for the offerwall's parts.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class TrackingLogTest {

    private lateinit var server: StandInServer
    private val host = VellezoHost()

    @Before
    fun start() {
        server = host.registerOn(StandInServer()).start()
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun trackedEventsArePostedOnFlush() {
        // The logger is a singleton, so its end point has to be set before flush sends anything.
        AOLumberjack.getInstance().setEndPoint(server.url() + "/" + VellezoHost.API_HOST + "/api/logs")
        val repository = TrackingRepositoryImpl(TrackingRemoteDataSourceImpl())

        repository.track("ad_detail", "video_complete", mapOf("ad_id" to 12))
        repository.flush()

        // The post goes out on another thread, so this polls every 20 ms for up to 5 s; if nothing
        // arrives, single() below throws instead of the loop failing.
        val deadline = System.currentTimeMillis() + 5000
        while (host.logs().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val records = JSONArray(host.logs().single())
        assertEquals(1, records.length())
        val record = records.getJSONObject(0)
        // The event name joins screen and action with "::" and adds "::event", so "ad_detail" and
        // "video_complete" become "ad_detail::video_complete::event".
        assertEquals("ad_detail::video_complete::event", record.getString("event"))
        assertTrue(record.getJSONArray("attributes").toString().contains("ad_id"))
    }
}
