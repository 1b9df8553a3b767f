/*
 * Checks the login path of a participation. With no user id set, tapping the detail screen's call
 * to action makes the SDK ask its login provider. The participation request that follows must
 * carry the uid the provider set. The provider counts its calls so the test can check it is asked
 * just once.
 */
package co.vellezo.offerwall

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import offerwall.LoginProvider
import offerwall.VellezoHelper
import offerwall.VellezoSdk
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.VellezoHost

/** A participation without a user asks the host to log in, and goes ahead once the user is set. */
@RunWith(RobolectricTestRunner::class)
class VellezoUserTest : VellezoServerTest() {

    @Test
    fun loggedOutParticipationRequestsLoginThenParticipates() {
        var logins = 0
        // As MainActivity's VellezoLoginProvider: the host logs in and hands the SDK the uid.
        VellezoSdk.offerwallListener = object : LoginProvider() {
            override fun requestLogin(context: Context) { logins++; VellezoHelper.setUserId("7/android") }
        }
        // Setting and then clearing the id makes the test start logged out, whatever the helper
        // held before.
        VellezoHelper.setUserId("3/android")
        VellezoHelper.setUserId(null)
        assertNull(VellezoHelper.getUserId())

        host.ad(JSONObject().put("id", 3).put("title", "퀴즈 풀기").put("landing_type", "1")
            .put("view_items", JSONObject().put("title", "퀴즈 풀고 적립").put("call_to_action", "참여하기")))
        val intent = Intent(RuntimeEnvironment.getApplication(), OfwDetailActivity::class.java).putExtra("AD_ID", 3)
        val activity = Robolectric.buildActivity(OfwDetailActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.detail_title).text.isNotEmpty() }
        activity.findViewById<Button>(R.id.offerwall_view_cta).performClick()
        // waitFor drives the main looper until the test server has recorded a request to this ad's
        // participate path.
        waitFor { server.last(VellezoHost.API_HOST, "/api/ads/3/participate") != null }

        // One login only: once the provider has set "7/android", the participation goes ahead
        // without asking again.
        assertEquals(1, logins)
        assertEquals("7/android", JSONObject(server.last(VellezoHost.API_HOST, "/api/ads/3/participate").body).getString("uid"))
        assertNull(VellezoSdk.successCallback)
    }
}
