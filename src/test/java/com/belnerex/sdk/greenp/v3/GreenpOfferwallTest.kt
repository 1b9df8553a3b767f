package com.belnerex.sdk.greenp.v3

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.belnerex.sdk.greenp.v3.ui.banner.GreenpBanner
import com.belnerex.sdk.greenp.v3.ui.view.activity.GreenpOfferwallActivity
import com.belnerex.sdk.greenp.v3.ui.view.fragment.GreenpMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GreenpOfferwallTest : GreenpServerTest() {

    private fun openWall(appCode: String, consent: Boolean): GreenpOfferwallActivity {
        host.setting(appCode, setting(consent))
            .ad(ad("101", "퍼즐 게임", "CPI", "1")).ad(ad("102", "쇼핑 앱", "CPI", "2")).ad(ad("201", "회원 가입", "CPA", "3"))
        assertTrue(init(appCode).first)
        GreenpReward.getOfferwallBuilder()!!.showOfferwall(activity)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(GreenpOfferwallActivity::class.java.name, intent.component!!.className)
        val wall = Robolectric.buildActivity(GreenpOfferwallActivity::class.java, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return wall
    }

    private fun wallFragment(wall: GreenpOfferwallActivity) =
        wall.supportFragmentManager.fragments.first { it is GreenpMainFragment } as GreenpMainFragment

    private fun consentDialog(wall: GreenpOfferwallActivity) =
        wallFragment(wall).childFragmentManager.fragments.firstOrNull { it is DialogFragment } as DialogFragment?

    @Test
    fun consentAcceptedShowsTheCategoryListAndAnAdOpensItsProductScreen() {
        val wall = openWall("app-wall", consent = true)
        val dialog = consentDialog(wall)
        assertNotNull(dialog)
        // the right button is "동의"
        dialog!!.requireView().findViewById<View>(com.belnerex.sdk.greenp.R.id.greenp_dialog_cancel_button).performClick()
        val list = wall.findViewById<RecyclerView>(com.belnerex.sdk.greenp.R.id.recycler_view)
        await { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // the first tab (설치) asks for its category's ads only
        await { server.received().any { it.params["cate"] == "CPI" } }
        await { list.adapter!!.itemCount == 2 }
        // the visit of the wall (type 2) is reported
        assertTrue(host.visits().contains("2"))

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val product = shadowOf(wall).nextStartedActivity
        assertEquals("com.belnerex.sdk.greenp.v3.ui.view.activity.GreenpProductActivity", product.component!!.className)
    }

    @Test
    fun consentRejectedClosesTheWall() {
        val wall = openWall("app-reject", consent = true)
        consentDialog(wall)!!.requireView().findViewById<View>(com.belnerex.sdk.greenp.R.id.greenp_dialog_normal_button).performClick()
        assertTrue(wall.isFinishing)
    }

    @Test
    fun requestBannerHandsABannerViewToItsListener() {
        host.setting("app-banner", setting())
        assertTrue(init("app-banner").first)
        GreenpReward.getOfferwallBuilder()!!.requestBanner(activity, 1, object : OfferwallBuilder.OnRequestBannerListener {
            override fun onResult(isSuccess: Boolean, msg: String, banner: GreenpBanner) {
                if (isSuccess) bannerHolder = banner
            }
        })
        assertNotNull(bannerHolder)
        assertNotNull(bannerHolder!!.getView())
    }

    @Test
    fun profileDialogSendsTheBirthYearAndGender() {
        val wall = openWall("app-profile", consent = false)
        wall.findViewById<View>(com.belnerex.sdk.greenp.R.id.bottom_layout).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = consentDialog(wall)!!.requireView()
        dialog.findViewById<android.widget.Spinner>(com.belnerex.sdk.greenp.R.id.spinner).setSelection(1)
        dialog.findViewById<View>(com.belnerex.sdk.greenp.R.id.subtitle_text).performClick()
        dialog.findViewById<View>(com.belnerex.sdk.greenp.R.id.footer_text).performClick()
        await { server.received().any { it.params.containsKey("sex") } }
        val sent = server.received().last { it.params.containsKey("sex") }.params
        assertEquals((java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 10).toString(), sent["age"])
        assertEquals("남성", sent["sex"])
    }

    private var bannerHolder: GreenpBanner? = null
}
