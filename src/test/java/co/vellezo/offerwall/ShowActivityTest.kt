/*
 * Starts AOShowActivity with different extras and checks which screen it hands over to as it
 * finishes. The show helper builds the activity, waits until it is finishing and returns the
 * intent it started. With no ad id the list opens. With adId the ad is fetched from the host,
 * tagged from=deeplink, and its detail opens. With the SDK's static context and params cleared,
 * the error dialog activity opens with the retry message.
 */
package co.vellezo.offerwall

import android.content.Intent
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.activity.VellezoDialogActivity
import co.vellezo.offerwall.ui.show.AOShowActivity
import offerwall.VellezoSdk
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import server.VellezoHost

/** AOShowActivity, as MainActivity.openVellezoOfferwall starts it, leads to the list or to an ad. */
@RunWith(RobolectricTestRunner::class)
class ShowActivityTest : VellezoServerTest() {

    /**
     * Polls until the activity is finishing, since the hand-over can follow a server fetch, and
     * then reads the one intent it started.
     */
    private fun show(intent: Intent): Intent {
        val activity = Robolectric.buildActivity(AOShowActivity::class.java, intent).setup().get()
        waitFor { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun withoutAnAdGoesToTheList() {
        // keepParent is the only extra here; with no ad id the list is the target.
        val next = show(Intent(RuntimeEnvironment.getApplication(), AOShowActivity::class.java).putExtra("keepParent", true))
        assertEquals(OfwListActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun anAdIdOpensTheFetchedAd() {
        host.ad(JSONObject().put("id", 5).put("title", "앱 설치하기"))
        val next = show(Intent(RuntimeEnvironment.getApplication(), AOShowActivity::class.java).putExtra("adId", 5))
        assertEquals(OfwDetailActivity::class.java.name, next.component!!.className)
        assertEquals(5, next.getIntExtra("AD_ID", 0))
        // The detail fetch for ad 5 reached the API host with its from parameter set to deeplink.
        assertEquals("deeplink", server.last(VellezoHost.API_HOST, "/api/ads/5")!!.params["from"])
    }

    @Test
    fun anUninitialisedSdkEndsInTheErrorDialog() {
        // Clearing both static fields makes the SDK look uninitialised for this test.
        ReflectionHelpers.setStaticField(VellezoSdk::class.java, "applicationContext", null)
        ReflectionHelpers.setStaticField(VellezoSdk::class.java, "params", null)
        val next = show(Intent(RuntimeEnvironment.getApplication(), AOShowActivity::class.java))
        assertEquals(VellezoDialogActivity::class.java.name, next.component!!.className)
        assertEquals("일시적인 오류가 발생했습니다.\n잠시 후 다시 시도해주세요.", next.getStringExtra("ERROR_MESSAGE"))
    }
}
