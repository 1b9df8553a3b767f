/*
 * Passes ads from the repository to the event handler's onItemSelected and records each outcome as
 * "done <appId> <reload>" or "error <code> <message>". The tests cover opening an ad's page, the
 * news data-change flag, a join that pays once and then fails, a join whose answer is broken, and
 * attendance that pays once a day. select waits on the total number of results so far, so a second
 * call on the same ad waits for a second entry.
 */
package com.tnkfactory.ad

import com.tnkfactory.ad.off.AdEventListener
import com.tnkfactory.ad.off.data.AdListVo
import com.tnkfactory.ad.off.data.hasValidClick
import com.tnkfactory.ad.rwd.TnkCore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import server.TnkHost

@RunWith(RobolectricTestRunner::class)
class EventBodiesTest : TnkServerTest() {

    val results = ArrayList<String>()

    val listener = object : AdEventListener {
        override fun onComplete(adItem: AdListVo, reload: Boolean) { results.add("done ${adItem.appId} $reload") }
        override fun onError(result: TnkError) { results.add("error ${result.code} ${result.message}") }
    }

    private fun ad(appId: Long): AdListVo {
        // The list is loaded on the first call only; first throws NoSuchElementException when no
        // ad has the id.
        if (TnkCore.offRepository.adList.isEmpty()) runBlocking { TnkCore.offRepository.loadAdList() }
        return TnkCore.offRepository.adList.first { it.appId == appId }
    }

    private fun select(vo: AdListVo, count: Int) {
        // A new TnkContext is made for each selection; count is the total number of results to
        // wait for, not the number new in this call.
        TnkContext(activity).getEventHandler().onItemSelected(vo, listener)
        await { results.size >= count }
    }

    @Test
    fun detailOpensTheAdsPage() {
        select(ad(101), 1)
        assertEquals("done 101 true", results[0])
        assertEquals("https://ad.example/101", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun newsTellsTheListsTheDataChanged() {
        runBlocking { TnkCore.offRepository.loadNewsAdData().execute() }
        // Cleared first, so the true read afterwards can only come from the selection.
        TnkCore.offRepository.dataChanged.value = false
        select(TnkCore.offRepository.getNewsList()[0], 1)
        assertEquals("done 301 true", results[0])
        assertEquals(true, TnkCore.offRepository.dataChanged.value)
    }

    @Test
    fun joinPaysOnceThenReportsTheServersError() {
        val vo = ad(102)
        select(vo, 1)
        assertEquals("done 102 true", results[0])
        assertEquals(500L, host.points("42/android"))
        // After a paid join the ad holds a valid click and is marked removed.
        assertTrue(vo.hasValidClick(activity))
        assertTrue(vo.removed)

        // Selecting the same ad again must report the server's error code 3 and leave the points
        // as they were.
        select(vo, 2)
        assertEquals("error 3 이미 참여한 광고입니다", results[1])
        assertEquals(500L, host.points("42/android"))
    }

    @Test
    fun joinWithABrokenAnswerReportsError99() {
        val vo = ad(102)
        // Every request to the host now gets an empty JSON object, so the join must fail with code
        // 99 and record no click.
        server.host(TnkHost.HOST, StandInServer.Host { StandInServer.Response.json("{}") })
        select(vo, 1)
        // The result string is passed as the failure message, so a wrong outcome shows in the test
        // report.
        assertTrue(results[0], results[0].startsWith("error 99 "))
        assertFalse(vo.hasValidClick(activity))
    }

    @Test
    fun attendancePaysOncePerDay() {
        val vo = ad(103)
        select(vo, 1)
        assertEquals("done 103 true", results[0])
        // payYn becomes Y once attendance is paid.
        assertEquals("Y", vo.payYn)
        assertEquals(310L, host.points("42/android"))

        // A second attendance the same day reports code 4 and adds no points.
        select(vo, 2)
        assertEquals("error 4 오늘은 이미 출석하였습니다", results[1])
        assertEquals(310L, host.points("42/android"))
    }
}
