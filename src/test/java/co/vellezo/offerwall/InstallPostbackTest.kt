/*
 * Exercises PostbackCallback against the InstallPackages store, which keeps a click key per
 * package name. A callback invoked with Unit stands for a sent postback. It deletes that package's
 * entry and sends the local postback_complete broadcast that the offerwall reloads on. A callback
 * given an HttpException whose body carries a refusal also deletes the entry. Any other error,
 * such as an IOException, leaves the entry in place.
 */
package co.vellezo.offerwall

import android.app.Application
import org.robolectric.annotation.Config
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.RuntimeEnvironment
import app.callbacks2.PostbackCallback
import co.vellezo.offerwall.data.source.local.InstallPackages
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

/** The answer to an install postback removes the stored package and tells the screens. */
// The app's own Application is not needed for the offerwall's parts.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class InstallPostbackTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun sentPostbackRemovesThePackageAndBroadcasts() {
        InstallPackages.insertPackageInfo(context, 7, "com.example.game", "ck-7")
        var completed = 0
        // Registered before the callback runs, so the single broadcast it sends is counted.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { completed++ }
        }, IntentFilter("postback_complete"))

        PostbackCallback(context, "com.example.game", 0).invoke(Unit)
        // LocalBroadcastManager delivers through the main looper, so the looper is drained before
        // the count is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(InstallPackages.getClickKey(context, "com.example.game"))
        assertEquals(1, completed)
    }

    @Test
    fun refusedPostbackRemovesThePackageOtherErrorsKeepIt() {
        InstallPackages.insertPackageInfo(context, 1, "com.example.a", "ck-1")
        InstallPackages.insertPackageInfo(context, 2, "com.example.b", "ck-2")
        // A 400 response whose JSON body carries code 304 and a message; this refusal leads to the
        // entry's removal.
        val refused = HttpException(Response.error<Unit>(400,
            """{"code":304,"message":"unknown click key"}""".toResponseBody()))

        PostbackCallback(context, "com.example.a", 1).invoke(refused)
        PostbackCallback(context, "com.example.b", 1).invoke(java.io.IOException("offline"))

        assertNull(InstallPackages.getClickKey(context, "com.example.a"))
        // After the IOException, package b still has its click key, while package a's entry is
        // gone.
        assertEquals("ck-2", InstallPackages.getClickKey(context, "com.example.b"))
    }
}
