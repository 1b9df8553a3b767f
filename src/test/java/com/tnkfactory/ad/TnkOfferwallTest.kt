/*
 * Follows an app's offerwall setup end to end. A TnkOfferwall configured for a COPPA user fetches
 * that user's points and then starts TnkOfferwallActivity. That screen is built from the recorded
 * intent, and its header, category strip and curation rows are checked against the host's data.
 * The close button must finish only the offerwall screen.
 */
package com.tnkfactory.ad

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tnkfactory.ad.rwd.TnkCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.TnkHost

@RunWith(RobolectricTestRunner::class)
class TnkOfferwallTest : TnkServerTest() {

    /** As MainActivity's initTNK and TnkOfferwallSetup set it up, then the bridge opens it. */
    @Test
    fun appCreatesOfferwallAndOpensIt() {
        // -1 means no answer has arrived yet. await stops on any non-negative value, so a zero
        // balance would also end the wait.
        var earned = -1L
        val offerwall = TnkOfferwall(activity).apply {
            TnkAdConfig.setPointIconDrawable(activity.getDrawable(com.brarorio.android.R.drawable.tnk_point_icon))
            TnkAdConfig.setPointIconDrawableWhite(activity.getDrawable(com.brarorio.android.R.drawable.tnk_point_icon))
            // This user replaces the "42/android" set in TnkServerTest, so the points below are
            // registered for "7/android".
            setUserName("7/android")
            setCOPPA(true)
            getEarnPoint { point -> earned = point }
        }
        host.points("7/android", 1200)
        await { earned >= 0 }
        assertEquals(1200L, earned)
        // setCOPPA(true) is expected to reach the point query as coppa=Y.
        assertEquals("Y", server.last(TnkHost.HOST, "/tnk/point/query").params["coppa"])

        offerwall.startOfferwallActivity(activity)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TnkOfferwallActivity::class.java.name, intent.component!!.className)

        // Robolectric only records startOfferwallActivity, so the screen is created here from the
        // recorded intent.
        val screen = Robolectric.buildActivity(TnkOfferwallActivity::class.java, intent).setup().get()
        // The repository's ad list and the header view both fill asynchronously, so both are
        // awaited before the header is read.
        await { TnkCore.offRepository.adList.isNotEmpty() && screen.header.root != null }
        val headerRoot = screen.header.root!!
        assertEquals("1200", headerRoot.findViewById<TextView>(R.id.com_tnk_off_header_earn_point).text.toString())
        assertEquals("무료 충전소", headerRoot.findViewById<TextView>(R.id.com_tnk_off_header_tv_title).text.toString())
        // Two entries, one for each category registered in TnkServerTest.
        assertEquals(2, headerRoot.findViewById<RecyclerView>(R.id.com_tnk_off_rv_category).adapter!!.itemCount)

        // the curation of the server: its header, its two ads and the divider
        val list = headerRoot.parent as RecyclerView
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals("추천 상품", ((list.adapter as com.xwray.groupie.GroupieAdapter).getItem(1) as com.tnkfactory.ad.basic.TnkCurationHeader).title)

        headerRoot.findViewById<TextView>(R.id.com_tnk_off_header_tv_close).performClick()
        assertTrue(screen.isFinishing)
        assertFalse(activity.isFinishing)
    }
}
