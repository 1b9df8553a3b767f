package co.vellezo.offerwall

import android.app.Application
import android.content.Intent
import android.net.Uri
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.activity.OfwSupportActivity
import co.vellezo.offerwall.ui.web.VellezoOfwWebActivity
import offerwall.VellezoHelper
import offerwall.VellezoSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The SDK's links resolve to its screens, the in-app browser or the system's handlers. */
// The app's own Application is not needed for the offerwall's parts.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @Test
    fun linksResolveToTheirScreens() {
        val app = RuntimeEnvironment.getApplication()
        // The SDK object outlives a test: forget an earlier test's initialisation.
        ReflectionHelpers.setStaticField(VellezoSdk::class.java, "applicationContext", null)
        VellezoSdk.initialize(app, "app-1")
        fun resolve(link: String) = VellezoHelper.resolveUriIntent(app, Uri.parse(link))!!

        val detail = resolve("vellezo://offerwall/ads/42")
        assertEquals(OfwDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(42, detail.getIntExtra("AD_ID", 0))
        // An ad id that is no number is a link the SDK does not handle.
        assertNull(VellezoHelper.resolveUriIntent(app, Uri.parse("vellezo://offerwall/ads/summer")))

        val list = resolve("vellezo://offerwall/ads?tab_slug=game&tag_slug=new")
        assertEquals(OfwListActivity::class.java.name, list.component!!.className)
        assertEquals("game", list.getStringExtra("EXTRA_TAB_SLUG"))
        assertEquals("new", list.getStringExtra("EXTRA_TAG_SLUG"))

        val supportUrl = VellezoSdk.config.supportUrl + "/faq"
        val support = resolve("vellezo://inappbrowser?url=" + Uri.encode(supportUrl) + "&title=" + Uri.encode("문의"))
        assertEquals(OfwSupportActivity::class.java.name, support.component!!.className)
        assertEquals("app-1", Uri.parse(support.getStringExtra("url")).getQueryParameter("app_id"))
        assertEquals("문의", support.getStringExtra("title"))

        val web = resolve("vellezo://inappbrowser?url=" + Uri.encode("https://event.example.com/e") + "&title=e")
        assertEquals(VellezoOfwWebActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("url")!!.startsWith("https://event.example.com/e?"))

        assertEquals(Intent.ACTION_DIAL, resolve("tel:0212345678").action)
        assertEquals(Intent.ACTION_SENDTO, resolve("mailto:help@example.com").action)
        val market = resolve("market://details?id=com.example.game")
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("com.example.game", market.data!!.getQueryParameter("id"))
        // An app link opens the app by its package, not by the screen it names.
        val appLink = resolve("intent://open#Intent;scheme=game;package=com.example.game;component=com.example.game/.MainActivity;end")
        assertEquals("com.example.game" to null, appLink.`package` to appLink.component)
    }
}
