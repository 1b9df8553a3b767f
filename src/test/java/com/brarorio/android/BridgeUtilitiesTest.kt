/*
 * Checks the page's small utilities through the "Android" bridge of MainActivity: clipboard, app
 * version, language, the review prompt, saving a cropped view to the picture store, and the file
 * chooser's answer. Each test calls open() first, which stores user 42, builds the activity and
 * keeps the activity and its bridge in the fields. Answers are read after idling the main looper,
 * from the system service, the evaluated script or the content resolver.
 */
package com.brarorio.android

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import ads.ui.WebAppBridge
import androidx.appcompat.app.AppCompatDelegate
import app.ads2.AppPreferences
import com.brarorio.android.activity.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.time.Duration

/** The page's small utilities through the "Android" bridge of the main shell. */
@RunWith(RobolectricTestRunner::class)
class BridgeUtilitiesTest : AppServerTest() {
    /**
     * Set by open(); each test calls it before using these fields.
     */
    lateinit var activity: MainActivity
    lateinit var bridge: WebAppBridge

    private fun open() {
        AppPreferences.prefs.edit().putLong("USER_IDX", 42L).apply()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as WebAppBridge
    }

    /**
     * Advances the main looper's clock by the given seconds, one by default, and runs whatever
     * falls due.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun clipboardAppVersionAndLanguage() {
        open()
        bridge.setClipboard("code-123")
        bridge.getAppVersion()
        idle()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("code-123", clipboard.primaryClip!!.getItemAt(0).text)
        // The version goes back to the page as JSON inside a call to common.setAppVersion.
        assertEquals("common.setAppVersion({\"version\":\"3.0.66\"})", shadowOf(activity.webView).lastEvaluatedJavascript)
        bridge.setLanguage("ja")
        idle()
        // The language is applied as the app's locales through AppCompatDelegate.
        assertEquals("ja", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun reviewFlowRunsAfterTheAskedDelay() {
        open()
        val analytics = FirebaseAnalytics.getInstance(activity)
        analytics.resetForTest()
        bridge.requestReview(2)
        idle(1)
        // Idling one second logs no review event, so the flow waits longer than that before it
        // starts.
        assertTrue(analytics.loggedEvents.none { it.name.startsWith("review_") })
        // Robolectric has no Play Store, so Play Review answers that the flow can't be had.
        waitFor { analytics.loggedEvents.any { it.name == "review_incomplete" } }
    }

    @Test
    fun saveViewWritesTheCroppedAreaToPictures() {
        open()
        // Robolectric's WebView never takes a frame from layout(); give it a laid-out size.
        ReflectionHelpers.setField(activity.webView, "mRight", 400)
        // With these fields the view measures 400 by 600, which leaves room for the 100 by 50 area
        // cut at 10, 20.
        ReflectionHelpers.setField(activity.webView, "mBottom", 600)
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // The media provider's first row; its own file would need java.io opened to Robolectric.
        val jpeg = ByteArrayOutputStream()
        // Bytes written to the first image row land in this buffer, where the JPEG can be decoded.
        shadowOf(activity.contentResolver).registerOutputStream(ContentUris.withAppendedId(images, 1), jpeg)
        // The page calls the bridge on its own thread; the view is drawn on the main thread.
        Thread { bridge.saveView("10", "20", "100", "50") }.apply { start() }.join()
        // Runs the drawing that the page's thread posted to the main thread.
        idle()
        activity.contentResolver.query(images, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)!!.use {
            assertTrue(it.moveToFirst() && it.getString(0).endsWith(".jpg"))
        }
        val saved = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size())
        // The saved picture has the width and height that were asked for in the last two
        // arguments.
        assertEquals(100 to 50, saved.width to saved.height)
    }

    /** Robolectric has no WebView provider: this answers as Chromium's parseResult does. */
    @Implements(WebChromeClient.FileChooserParams::class)
    class ShadowFileChooserParams {
        companion object {
            /**
             * JvmStatic, so Robolectric finds a static method to put in place of the framework's
             * one.
             */
            @JvmStatic @Implementation
            fun parseResult(resultCode: Int, data: Intent?): Array<Uri>? =
                if (resultCode == Activity.RESULT_OK) data?.data?.let { arrayOf(it) } else null
        }
    }

    @Test
    @Config(shadows = [ShadowFileChooserParams::class])
    fun fileChooserResultGoesBackToThePage() {
        open()
        var picked: Array<Uri>? = null
        val chrome = shadowOf(activity.webView).webChromeClient
        // True means the client took the request and will answer through the callback.
        assertTrue(chrome.onShowFileChooser(activity.webView, ValueCallback { picked = it }, null))
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
        assertEquals("image/*", chooser.intent.type)
        val image = Uri.parse("content://media/external/images/media/3")
        // Hands the picked image back as if the chooser returned OK.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(image))
        idle()
        assertArrayEquals(arrayOf(image), picked)
    }
}
