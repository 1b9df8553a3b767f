/*
 * Sends two sponsorship payloads and reads back what the host recorded: each entry pairs the
 * document name, the payload class name in lower case, with its JSON body, in the order they were
 * sent.
 */
package com.tnkfactory.ad

import com.tnkfactory.ad.rwd.data.ResultState
import com.tnkfactory.ad.tnkassert.SponsorshipClickSmall
import com.tnkfactory.ad.tnkassert.SponsorshipDetailAction
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssertDataTest : TnkServerTest() {

    @Test
    fun payloadsPostTheirDocumentNameAndData() {
        // runBlocking makes both sends finish before host.asserts() is read.
        runBlocking {
            // Only the first send's result is checked for Success; the second one is checked by
            // what the host received.
            assertTrue(SponsorshipClickSmall("u1", "unit", "item", "cr", "home", 3).send() is ResultState.Success)
            SponsorshipDetailAction("u1", "unit", "item", "cr", "home", "title", "cps", "tab", 2, "top").send()
        }
        val docs = host.asserts()
        assertEquals(listOf("sponsorshipclicksmall", "sponsorshipdetailaction"), docs.map { it[0] })
        val click = JSONObject(docs[0][1])
        assertEquals("u1", click.getString("userId"))
        // The last constructor argument, 3, arrives as the number rank.
        assertEquals(3, click.getInt("rank"))
        val action = JSONObject(docs[1][1])
        assertEquals("cps", action.getString("itemAdType"))
        assertEquals("top", action.getString("area"))
    }
}
