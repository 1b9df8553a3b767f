/*
 * Resets the SDK's static TnkCore state before each test. It then serves a fixed set of ads, a
 * placement, a curation, two categories and a point balance from a TnkHost through StandInServer,
 * and builds a FragmentActivity. After each test it removes placement layouts that tests added and
 * stops the server. Subclasses wait for asynchronous work with await, which alternates main-looper
 * runs with real sleeps. They use show and layout to measure views at a fixed 1080 by 1920 size.
 */
package com.tnkfactory.ad

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.tnkfactory.ad.rwd.TnkCore
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import server.TnkHost
import server.TnkHost.map

/** The stand-in TNK server with a few ads, and a screen to show them in (the SDK alone: a plain Application). */
@Config(application = Application::class)
abstract class TnkServerTest {

    lateinit var server: StandInServer
    lateinit var host: TnkHost
    lateinit var activity: FragmentActivity

    @Before
    fun startServer() {
        // Each test starts as user "42/android" with COPPA off and empty ad, curation and news
        // lists, whatever an earlier test left.
        TnkCore.userName = "42/android"
        TnkCore.coppa = false
        TnkCore.offRepository.adList.clear()
        TnkCore.offRepository.curiation.clear()
        TnkCore.offRepository.getNewsList().clear()
        // TnkCore lives as long as the JVM: drop a post that an earlier test's looper reset discarded,
        // or LiveData would never post again
        val pending = LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }
        // LiveData.postValue schedules a main-thread dispatch only when mPendingData equals
        // NOT_SET, so writing NOT_SET back restores that state for dataChanged.
        pending.set(TnkCore.offRepository.dataChanged, LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
        // 201 to 203 are ad_type 4 ads with product prices and shop descriptions, 301 and 302 are
        // ad_type 5, plc_main lists 101 to 103, and "42/android" holds 300 points.
        host = TnkHost()
            .ad(map("app_id", 101, "app_nm", "Ad One", "pnt_amt", 100, "pnt_unit", "P", "cmpn_type", 1, "link_url", "https://ad.example/101"))
            .ad(map("app_id", 102, "app_nm", "Ad Two", "pnt_amt", 200, "pnt_unit", "P", "ad_type", 1, "actn_desc", "회원가입"))
            .ad(map("app_id", 103, "app_nm", "Check In", "pnt_amt", 10, "pnt_unit", "P", "ad_type", 6))
            .ad(map("app_id", 104, "app_nm", "No Point", "pnt_amt", 0))
            .ad(map("app_id", 105, "app_nm", "Future Phone", "pnt_amt", 50, "min_sdk", 99))
            .ad(map("app_id", 201, "app_nm", "Red Shoes", "corp_desc", "shoe mall", "ad_type", 4, "prd_price", 9000, "org_prd_price", 10000))
            .ad(map("app_id", 202, "app_nm", "Blue Shirt", "corp_desc", "shirt mall", "ad_type", 4, "prd_price", 20000))
            .ad(map("app_id", 203, "app_nm", "Green Hat", "corp_desc", "hat mall", "ad_type", 4, "prd_price", 5000))
            .ad(map("app_id", 301, "app_nm", "Morning News", "pnt_amt", 5, "ad_type", 5))
            .ad(map("app_id", 302, "app_nm", "Evening News", "pnt_amt", 5, "ad_type", 5))
            .campaignType(1, "설치형")
            .placement("plc_main", map("title", "추천 광고", "more_lbl", "더보기", "cust_data", "cust-1",
                "ctype_surl", "https://api.tnkfactory.com/tnk/ctype", "pnt_unit", "P"), 101, 102, 103)
            .curation(4, "추천 상품", 203, 202)
            .category(1, "전체", 10, "최신순", 11, "포인트순")
            .category(2, "쇼핑", 20, "할인순")
            .points("42/android", 300)
        server = StandInServer().host(TnkHost.HOST, host).start()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun stopServer() {
        // TnkAdConfig's layout map is static. Removing every key but "default" undoes the entries
        // that PlacementLayoutsTest.loaded adds.
        TnkAdConfig.getLayoutConfig().placementAdConfig.placementLayout.keys.retainAll(setOf("default"))
        server.stop()
    }

    /** Runs the main looper until cond holds (server calls run on other threads; up to ~10 s of real time). */
    fun await(cond: () -> Boolean) {
        // Each round idles 16 ms of looper time and sleeps 10 ms of real time. After 999 failed
        // rounds, the next check throws IllegalStateException("timed out"). The condition is
        // tested before any looper run, so when it already holds, only the final idle() runs,
        // draining work that is already due.
        var tries = 0
        while (!cond()) {
            check(++tries < 1000) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Shows view as the screen's content and lays it out. */
    fun show(view: View) {
        activity.setContentView(view)
        layout()
    }

    /**
     * The looper is idled first so pending view changes are applied, then again after layout to
     * run whatever measure and layout posted. The decor view is forced to exactly 1080 by 1920
     * pixels.
     */
    fun layout() {
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun ViewGroup.childAt(index: Int): View = getChildAt(index)
}
