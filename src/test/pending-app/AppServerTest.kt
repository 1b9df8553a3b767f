package com.brarorio.android

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import server.AppHost
import server.StandInServer

/** Base of the app's tests: the stand-in server with the app's host, up for each test. */
abstract class AppServerTest {
    lateinit var server: StandInServer
    val host = AppHost()

    @Before
    fun startServer() {
        server = StandInServer()
        host.register(server)
        server.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper until the condition holds; network answers arrive from other threads. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("condition not met in time", condition())
    }
}
