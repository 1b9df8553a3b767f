/*
 * Handles a tap on an ad by passing the ad and user identity to the product screen's join check,
 * whose outcome goes to an ItemJoinListener.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import com.belnerex.sdk.greenp.v3.model.entity.AdData
import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.ui.view.activity.GreenpProductActivity
import com.belnerex.sdk.greenp.v3.ui.view.adapter.GreenpAdAdapter

internal class ItemClickListener(private val identity: Identity, private val fragment: GreenpMainFragment, private val settingData: SettingData?) : GreenpAdAdapter.OnItemClickListener {
    override fun onItemClick(item: AdData) {
        GLog.d("onItemClick : $item")
        // A new listener is built per tap so its callbacks carry this exact ad, the settings and
        // the identity.
        GreenpProductActivity.setAlreadyJoinCheck(item, identity, ItemJoinListener(fragment, item, settingData, identity))
    }
}
