/*
 * Checks the start screen against the server configured through host: SplashActivity saves the ads
 * and display settings and the push target, logs the IP lookup, shows the event image and then
 * hands over to LoginActivity while finishing. The second test points the app at an address where
 * no server answers and expects the close-ads flag to be set anyway. waitFor from the base class
 * holds each assert back until the work the splash does in the background has taken effect.
 */
package com.brarorio.android

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.widget.ImageView
import app.ads2.AppPreferences
import com.brarorio.android.activity.LoginActivity
import com.brarorio.android.activity.SplashActivity
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLog
import server.AppHost
import java.time.LocalDate

// The app starts once the stand-in server is up, so its start's calls reach it.
@LazyApplication(LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class StartTest : AppServerTest() {

    private fun launcherIntent(): Intent {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // The !! fails if the package declares no launcher activity.
        return context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    }

    @Test
    fun splashKeepsSettingsAndPushThenOpensLogin() {
        // The event runs from yesterday to tomorrow relative to the test's own run, so it is
        // current whatever the date.
        val today = LocalDate.now()
        // A JSON fragment with startDate and endDate, spliced into both iconInfo and splashInfo.
        val period = """"startDate":"${today.minusDays(1)}","endDate":"${today.plusDays(1)}""""
        // A 4x4 image encoded to PNG bytes in memory, served by the host as /img/ev.png.
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        host.adsSetting("""{"closeInterAds":1}""").image("/img/ev.png", png)
            .displaySetting("""{"iconInfo":{"iconName":"Icon03",$period},"splashInfo":{"eventSplashPath":"/img/ev.png",$period}}""")
        val launch = launcherIntent()
        // The launcher entry must resolve to SplashActivity as its target.
        assertEquals(SplashActivity::class.java.name, org.robolectric.RuntimeEnvironment.getApplication().packageManager
            .resolveActivity(launch, 0)!!.activityInfo.targetActivity)
        // The goto extra is what is expected back as PUSH_DATA_URL.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity::class.java)
            .putExtra("goto", "/main/vote")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

        // Waits until both the close-ads flag (closeInterAds 1) and the icon info have been saved.
        waitFor { AppPreferences.closeAdsSetting && AppPreferences.prefs.getString("DISPLAY_SETTING_ICON_INFO", null) != null }
        assertNotNull(AppPreferences.deviceToken)
        assertEquals("/main/vote", AppPreferences.prefs.getString("PUSH_DATA_URL", null))
        assertTrue(AppPreferences.prefs.getString("DISPLAY_SETTING_ICON_INFO", null)!!.contains("Icon03"))
        assertNotNull(server.last(AppHost.API, "/settings/display"))
        // The start's IP lookup is answered with this machine's address.
        waitFor { ShadowLog.getLogsForTag("SAMPLEAPP-LOG").any { it.msg.contains("ip 127.0.0.1 ") } }
        // The event image is downloaded to a file and shown from it on the banner.
        waitFor { splash.findViewById<ImageView>(R.id.event_banner_item).drawable != null }

        // Two seconds of main-looper time let the splash start its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun failedAdsSettingCountsAsCloseAds() {
        // No server answers: the failure path sets the flag as closeInterAds == 1 does.
        System.setProperty("standin.server", "http://127.0.0.1:1")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor { AppPreferences.closeAdsSetting }
    }
}
