package com.belnerex.sdk.greenp.v3

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.ui.banner.GreenpBanner
import com.belnerex.sdk.greenp.v3.ui.view.activity.GreenpOfferwallActivity
import com.belnerex.sdk.greenp.v3.ui.view.fragment.GreenpMainFragment

/**
 * What the host gets once init has registered the device: it opens the offerwall of its group
 * and hands out the banner.
 */
class OfferwallBuilder(var code: String) {

    fun setAppUniqKey(key: String) {
        GreenpGroup.getInstanceByCode(code).groupInfo.appUniqKey = key
    }

    fun showOfferwall(activity: Activity) {
        activity.startActivity(
            Intent(activity, GreenpOfferwallActivity::class.java).putExtra("ARG_GROUP_CODE", code)
        )
    }

    /** The banner holds the wall's fragment of this group; without the group's settings (no init) it fails. */
    fun requestBanner(activity: Activity, type: Int, listener: OnRequestBannerListener) {
        val banner = GreenpBanner(activity)
        if (GreenpGroup.getInstanceByCode(code).greenpSetting == null) {
            listener.onResult(false, "no settings for app code $code: initialize first", banner)
            return
        }
        banner.setFragment(GreenpMainFragment().apply { arguments = Bundle().apply { putString("ARG_GROUP_CODE", code) } })
        listener.onResult(true, "", banner)
    }

    interface OnRequestBannerListener {
        fun onResult(isSuccess: Boolean, msg: String, banner: GreenpBanner)
    }

    companion object {
        // Off, as no host turns them on: test users under random ids, child mode, the SDK's font.
        fun isRandomUser(): Boolean = false
        fun getChildMode(): Boolean = false
        fun getGreenpFontStyle(): Boolean = false
    }
}
