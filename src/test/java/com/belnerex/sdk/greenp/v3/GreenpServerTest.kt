package com.belnerex.sdk.greenp.v3

import android.app.Activity
import android.os.Looper
import com.belnerex.sdk.greenp.v3.model.util.GLog
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.GreenpHost
import server.StandInServer

/**
 * Base of the greenp tests: the stand-in server with a GreenpHost answering the hosts nobody
 * registered (the code's greenp host is kept hidden). The SDK runs in a plain Application, as in
 * any host app.
 */
@Config(application = android.app.Application::class)
abstract class GreenpServerTest {
    lateinit var server: StandInServer
    val host = GreenpHost()
    lateinit var activity: Activity

    fun ad(idx: String, name: String, cate: String, subCate: String = "1", pkg: String = "") = mapOf<String, Any>(
        "ads_idx" to idx, "ads_name" to name, "ads_package" to pkg, "ads_icon_img" to "", "ads_feed_img" to "",
        "ads_img_720" to "", "ads_img_312" to "", "ads_summary" to "설치 후 실행", "ads_reward_price" to 150.0,
        "ads_os_type" to "A", "ads_type" to "I", "ads_sub_type" to "", "ads_cate" to cate, "ads_sub_cate" to subCate,
        "ads_price_type" to "P", "ads_brief_txt" to "$name 설치하기", "ads_sale_price" to 0, "ads_turn_type" to "S",
        "ads_multi_tot_cnt" to 0, "ads_multi_succ_cnt" to 0, "url" to "https://example.com/ad/$idx", "time" to 3
    )

    companion object {
        fun setting(consent: Boolean = false) = mutableMapOf<String, Any>(
            "list_type" to "L", "color" to "#a8d20f", "font_color" to "#ffffff", "small_font_color" to "#444444",
            "small_bg_color" to "#f8cf1c", "btn_color" to "#a8d20f", "icon_view" to "N", "icon_img" to "",
            "news_view" to "Y", "title" to "충전소", "imp_chk" to "Y", "list_orderby" to "Y", "search_use" to "Y",
            "top_msg" to "Y", "cate_use" to "Y", "ssm_use" to "Y", "list_type_use" to "Y", "cs_btn_use" to "Y",
            "privacy_agree_use" to if (consent) "Y" else "N", "privacy_agree_content" to "", "privacy_bottom_use" to "Y",
            "mda_adid_no" to "N", "os_type" to "A", "zone_id" to "",
            "cate_order" to listOf(
                mapOf("key" to "CPI", "name" to "설치", "alias" to "", "filter_list" to listOf(
                    mapOf("key" to "1", "name" to "게임", "alias" to "", "order" to 2),
                    mapOf("key" to "2", "name" to "쇼핑", "alias" to "", "order" to 1))),
                mapOf("key" to "CPA", "name" to "참여", "alias" to "", "filter_list" to listOf(
                    mapOf("key" to "3", "name" to "", "alias" to "", "order" to 1))))
        )
    }

    @Before
    fun startServer() {
        // the SDK logs its request addresses, which are kept hidden: no SDK logging in tests
        GLog.flag = false
        server = StandInServer().fallback(host).start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper until [done] holds (the server answers on other threads). */
    fun await(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** GreenpReward.init for [appCode], waiting for its answer. */
    fun init(appCode: String, userId: String = "user1"): Pair<Boolean, String> {
        var result: Pair<Boolean, String>? = null
        GreenpReward.init(activity, appCode, userId) { ok, msg -> result = ok to msg }
        await { result != null }
        return result!!
    }
}
