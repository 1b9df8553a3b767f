package com.brarorio.android

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import com.android.billingclient.api.BillingClient
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import com.squareup.picasso.PicassoProvider
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.AppHost
import server.StandInServer

/** Base of the app's tests: the stand-in server with the app's host, up for each test. */
abstract class AppServerTest {
    lateinit var server: StandInServer
    val host = AppHost()

    @Before
    fun startServer() {
        BillingClient.resetTestState()
        server = StandInServer()
        host.register(server)
        server.start()
        // Android starts the manifest's providers before the app; Robolectric leaves them to the test.
        // A lazily created app (@LazyApplication) starts here, with the server up.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper until the condition holds; network answers arrive from other threads. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("condition not met in time", condition())
    }

    /** A main-frame GET of [url], as a web view hands it to its client. */
    fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
