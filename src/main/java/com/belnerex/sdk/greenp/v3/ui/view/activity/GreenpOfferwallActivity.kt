/*
 * Opens the main offerwall screen by attaching GreenpMainFragment to R.id.content_frame with an
 * argument bundle. The bundle always marks an activity start and also carries ARG_GROUP_CODE when
 * the launching intent has one. For a known group whose wall data enables the impression check,
 * onCreate reports a visit through GreenpVisitRepository before the fragment is attached. Pressing
 * back does not close the screen directly. Instead it shows a confirmation dialog built from the
 * same wall data, and only its right-hand choice finishes the activity.
 */
package com.belnerex.sdk.greenp.v3.ui.view.activity

import com.belnerex.sdk.greenp.R
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.belnerex.sdk.greenp.v3.model.api.client.ApiClient
import com.belnerex.sdk.greenp.v3.model.api.request.AdStatusParam
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.model.repository.GreenpVisitRepository
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.ui.GreenpViewTransfer
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpMessgeDialog
import com.belnerex.sdk.greenp.v3.ui.view.fragment.GreenpMainFragment
import com.belnerex.sdk.greenp.v3.ui.view.listener.DialogActionListener

class GreenpOfferwallActivity : AppCompatActivity() {

    /* ===========================================
    * Init Function
    * ============================================ */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.content_layout)

        val bundle = Bundle()
        // The fragment is attached even when no group code was passed, and in that case this flag
        // is its only argument.
        bundle.putBoolean("ARG_IS_ACTIVITY_START", true)

        val groupCode = intent.getStringExtra("ARG_GROUP_CODE")
        groupCode?.let {
            val groupInfo = GreenpGroup.getInstanceByCode(groupCode)

            val greenpSetting = groupInfo.greenpSetting
            val greenpData = greenpSetting?.wallData
            // Missing settings or missing wall data count as no impression check, so no visit is
            // sent.
            val isImpression: Boolean = if (greenpSetting == null || greenpData == null) {
                false
            } else {
                greenpData.isImpressionCheck
            }

            // 오퍼월 노출 체크
            if (isImpression) {
                val visitRepository = GreenpVisitRepository(ApiClient.greenpService)
                // The visit parameter starts from the group's adid, and setRequired then fills it
                // from the same group info.
                val param = AdStatusParam(groupInfo.groupInfo.adid, "2").apply {
                    this.setRequired(groupInfo.groupInfo)
                }

                // No callback is supplied, so the outcome of the visit request is not observed
                // here.
                visitRepository.sendVisit(param, null)
            }

            bundle.putString("ARG_GROUP_CODE", it)
        }

        GreenpViewTransfer.initActivityToFragment(
            savedInstanceState,
            bundle,
            supportFragmentManager,
            GreenpMainFragment(),
            R.id.content_frame
        )
    }

    override fun onBackPressed() {
        try {
            // Without a group code or wall data, the default back behaviour runs and the
            // activity closes.
            val groupCode =
                intent.getStringExtra("ARG_GROUP_CODE") ?: return super.onBackPressed()

            val groupManager = GreenpGroup.getInstanceByCode(groupCode)
            val greenpSetting = groupManager.greenpSetting?.wallData ?: return super.onBackPressed()

            // The wall data is passed to the dialog builder together with the button and message
            // texts.
            val dialog = GreenpMessgeDialog.createMultiDialog(
                "확인", "취소", "확인", "종료하시겠습니까?", greenpSetting
            )
            // A preloaded splash banner, when one exists, is handed to the dialog as its image.
            groupManager.uAdPreLoad?.splashBanner?.let { dialog.setUAdImage(it) }

            dialog.actionHandleListener = object : DialogActionListener {
                override fun onConfirm(isLeft: Boolean) {
                    // A left confirm dismisses only the dialog and keeps the offerwall open. Any
                    // other confirm closes the activity.
                    if (isLeft) {
                        dialog.dismiss()
                    } else {
                        finish()
                    }
                }
            }
            dialog.show(supportFragmentManager, "")
        } catch (e: Exception) {
            // When an exception is caught, super.onBackPressed is never called, so a failure
            // before the dialog appears leaves the activity open with no dialog.
            GLog.e(e.message.toString())
        }
    }
}
