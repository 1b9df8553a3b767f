/*
 * Walks the app from its launcher entry through at most four activities: each is built from the
 * intent the previous one started, given 300 ms of main-looper time, then printed as a tree of its
 * visible views and drawn into a PNG under target/screens. When LoginActivity comes up, its bridge
 * gets a logCat call with a sample token, as the login page would make. The loop stops at the
 * first step that starts no activity, or after step 4. The log goes to stdout through
 * ShadowLog.stream set in init.
 */
package com.brarorio.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ads.ui.WebAppBridge
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Starts the app as Android would (the launcher's intent, the stand-in server up), follows the
 * screens it opens, prints each and saves it as target/screens/N-Name.png. Run it with
 * mvn -o test -Dtest=StartApp; the login page's logCat(token) call is made as the page would.
 * The app starts once the server is up, and its log is printed.
 */
@LazyApplication(LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppServerTest() {
    init {
        // With LazyApplication ON the application is only created at the first getApplication() in
        // start(), after this stream is set, so the app's startup log is printed too.
        ShadowLog.stream = System.out
    }

    @Test
    fun start() {
        // The host's ads and display settings are set before the application is created, so its
        // first requests get these answers.
        host.adsSetting("""{"closeInterAds":0}""").displaySetting("{}")
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // targetActivity is the class that the launcher entry aliases; the copied intent is
        // pointed at it because buildActivity needs a concrete activity class.
        val target = app.packageManager.resolveActivity(intent!!, 0)!!.activityInfo.targetActivity
        intent = Intent(intent).setClassName(app, target)
        var step = 1
        while (intent != null && step <= 4) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // 300 ms lets posted work fill in the first screen before it is captured.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            show(step++, activity)
            if (activity.javaClass.simpleName == "LoginActivity") {
                // The lookup assumes LoginActivity has a WebView with the id web_view that carries
                // an "Android" interface; otherwise the cast throws.
                val webView = activity.findViewById<View>(R.id.web_view)
                (shadowOf(webView as android.webkit.WebView).getJavascriptInterface("Android") as WebAppBridge).logCat("sample-login-token")
            }
            // Two seconds lets the activity start whatever comes next; nextStartedActivity is null
            // when nothing did, which ends the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    private fun show(step: Int, activity: Activity) {
        val root = activity.window.decorView
        // Measured and laid out at exactly 1080x1920, the size of the bitmap drawn into below, so
        // the capture covers the whole decor view.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        println("== screen $step: ${activity.javaClass.name}")
        print(root, "  ")
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        // NATIVE graphics mode is set on the class so this draw produces real pixels.
        root.draw(Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        // Step 2 showing LoginActivity, for example, is saved as
        // target/screens/2-LoginActivity.png; PNG is lossless, so the quality value of 100 is
        // ignored.
        FileOutputStream(File(dir, "$step-${activity.javaClass.simpleName}.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun print(view: View, indent: String) {
        // An invisible or gone view is skipped along with all of its children.
        if (view.visibility != View.VISIBLE) return
        // Views without an id (NO_ID is -1) are skipped; for ids the resources do not know,
        // getResourceEntryName throws and runCatching turns that into no name.
        val name = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        // A TextView showing OK adds ` "OK"` after the class name and id; empty text adds nothing.
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}${name?.let { " #$it" } ?: ""}$text")
        // Each level of children is indented two more spaces than its parent.
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
