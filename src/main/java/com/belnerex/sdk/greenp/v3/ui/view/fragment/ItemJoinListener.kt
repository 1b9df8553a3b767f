/*
 * Reacts to the outcome of a join check for one ad. A block shows an info dialog with the given
 * message and reloads hot data. A multi-reward outcome opens the URL in an external app, or shows
 * an error dialog when no app can handle it. An accessible outcome launches the product screen
 * with the group code and ad through the fragment's result launcher. Both accessible paths then
 * ask the fragment to count an impression, only when settings data is present.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.content.Intent
import android.net.Uri
import com.belnerex.sdk.greenp.v3.model.entity.AdData
import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.model.util.GreenpArgument
import com.belnerex.sdk.greenp.v3.ui.view.activity.GreenpProductActivity
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpDialogType
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpMessgeDialog

internal class ItemJoinListener(private val fragment: GreenpMainFragment, private val item : AdData, private val settingData: SettingData?, private val identity :Identity) : GreenpProductActivity.OnJoinListener()  {
    /**
     * The dialog needs wall data, so no dialog appears while it is unset, yet hot data is reloaded
     * in either case.
     */
    override fun onBlock(msg : String) {
        fragment.wallViewModel.getWallData().value?.let {
            GreenpMessgeDialog.createTypeDialog(GreenpDialogType.INFO, it)
                    .apply { message = msg }
                    .show(fragment.childFragmentManager, "")
        }
        fragment.getHotData(identity)
    }

    override fun onAccessibleMultiReward(url: String) {
        fragment.context?.let { context ->
            val data = settingData
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // When no installed activity can handle the view intent, an error dialog is shown
            // instead, and only if settings data exists.
            if (intent.resolveActivity(context.packageManager) == null) {
                data?.let {
                    GreenpMessgeDialog.createTypeDialog(GreenpDialogType.ERROR, it)
                            .apply { message = GreenpError.NOT_FOUND_WEB_BROWSER.message }
                            .show(fragment.childFragmentManager, "")
                }
            } else fragment.startActivity(intent)
            // The impression is counted whether the link opened or the error dialog was shown.
            data?.let { fragment.countImp(identity, it.isImpressionCheck) }
        }
    }

    override fun onAccessible() {
        val intent = Intent(fragment.activity, GreenpProductActivity::class.java).apply {
            putExtra(GreenpArgument.ARG_GROUP_CODE.name, fragment.groupCode)
            putExtra(GreenpArgument.ARG_AD_DATA.name, item)
        }
        // the launcher is lateinit and is skipped while it is not registered yet
        val launcher = try {
            fragment.productActivityResult
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        launcher?.launch(intent)
        settingData?.let { fragment.countImp(identity, it.isImpressionCheck) }
    }
}
