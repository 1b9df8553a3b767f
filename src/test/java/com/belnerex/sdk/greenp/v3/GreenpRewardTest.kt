/*
 * Checks GreenpReward.init against the host. A known code succeeds, stores the offerwall builder,
 * parses the setting's title and menu categories, keeps the user id and reports the app visit. An
 * empty category list still initializes, and an unregistered code fails with the init-failure
 * prefix.
 */
package com.belnerex.sdk.greenp.v3

import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GreenpRewardTest : GreenpServerTest() {

    @Test
    fun initLoadsSettingsRegistersTheDeviceAndStoresTheBuilder() {
        host.setting("app-init", setting())
        // The second argument becomes the group's userId.
        val (ok, msg) = init("app-init", "user-7")
        assertTrue(msg, ok)
        assertEquals("test success!!!", msg)
        val builder = GreenpReward.getOfferwallBuilder()
        assertNotNull(builder)
        assertEquals("app-init", builder!!.code)

        val group = GreenpGroup.getInstanceByCode("app-init")
        assertEquals("충전소", group.greenpSetting!!.wallData!!.title)
        assertEquals(setOf("설치", "참여"), group.greenpSetting!!.menuData.keys)
        assertEquals("user-7", group.groupInfo.userId)
        // the impression check is on, so the app visit (type 1) is reported
        await { host.visits().contains("1") }
    }

    @Test
    fun initTakesASettingWhoseCategoriesAreNotGivenYet() {
        // An empty cate_order replaces the two categories of the base setting.
        host.setting("app-empty", setting().apply { put("cate_order", emptyList<Any>()) })
        assertTrue(init("app-empty").first)
    }

    @Test
    fun initReportsAnUnknownAppCodeAsAFailure() {
        // No setting is registered for this code, so the host has none to return.
        val (ok, msg) = init("app-unknown")
        assertFalse(ok)
        assertTrue(msg, msg.startsWith("initialize failed! : "))
    }
}
