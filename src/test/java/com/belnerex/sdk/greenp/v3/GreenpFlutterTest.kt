/*
 * Checks the Flutter bridge of the offerwall SDK. A method call on the plugin's channel
 * initialises the SDK from the test server's settings. A second call starts the offerwall activity
 * from the attached activity. The view factory then reports to its result and builds a banner
 * view. Answer records which of the three result callbacks ran, so each call's outcome can be
 * asserted.
 */
package com.belnerex.sdk.greenp.v3

import com.belnerex.sdk.greenp.v3.flutter.FlutterViewFactory
import com.belnerex.sdk.greenp.v3.flutter.GreenpFlutter
import com.belnerex.sdk.greenp.v3.ui.view.activity.GreenpOfferwallActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GreenpFlutterTest : GreenpServerTest() {

    private class Answer : MethodChannel.Result {
        var value: String? = null
        override fun success(result: Any?) { value = "success" }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { value = "error $errorMessage" }
        override fun notImplemented() { value = "notImplemented" }
    }

    @Test
    fun channelInitsTheSdkOpensTheWallAndTheFactoryMakesTheBannerView() {
        host.setting("app-flutter", setting())
        val engine = FlutterEngine(activity)
        GreenpFlutter(engine).setActivity(activity)
        val channel = "com.belnerex.sdk/greenp_channel"

        val init = Answer()
        // The reply comes after the settings request, so the test waits on the recorded value;
        // "appCode" and "userId" are the argument keys sent.
        engine.dartExecutor.send(channel, MethodCall("initOfferWall", mapOf("appCode" to "app-flutter", "userId" to "u1")), init)
        await { init.value != null }
        assertEquals("success", init.value)

        engine.dartExecutor.send(channel, MethodCall("startOfferWallActivity", null), Answer())
        assertEquals(GreenpOfferwallActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val banner = Answer()
        // The factory reports success to its result as soon as it is built, before create is
        // called.
        val factory = FlutterViewFactory(activity, 1, banner, GreenpReward.getOfferwallBuilder()!!, null)
        assertEquals("success", banner.value)
        assertNotNull(factory.create(activity, 0, null).view)
    }
}
