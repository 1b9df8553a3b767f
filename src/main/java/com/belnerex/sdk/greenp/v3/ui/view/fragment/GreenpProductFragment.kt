/*
 * Base fragment for one ad product page that reports a pending action back to the server when the
 * page comes back into view. onCreate reads an AdData and a group code from the arguments and
 * finishes the host activity if either is missing. Each onResume, a non-install page that has an
 * action id builds a join parameter from the group's app key and asks GreenpAdJoinRepository to
 * review that action. An error result shows a plain error dialog. A fail result shows an action
 * dialog whose confirm hands the action id back to the caller and closes the activity.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belnerex.sdk.greenp.v3.model.api.client.ApiClient
import com.belnerex.sdk.greenp.v3.model.api.request.AdJoinParamBase
import com.belnerex.sdk.greenp.v3.model.api.service.GreenpApiService
import com.belnerex.sdk.greenp.v3.model.entity.AdData
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.model.repository.GreenpAdJoinRepository
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpDialogType
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpMessgeDialog
import com.belnerex.sdk.greenp.v3.ui.view.listener.DialogActionListener
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpOperationListener

open class GreenpProductFragment: Fragment() {

    /**
     * Assigned only in onCreate when the argument exists, so reading it before then, or after a
     * failed lookup, throws UninitializedPropertyAccessException.
     */
    lateinit var groupCode: String

    lateinit var itemData: AdData
    val client: GreenpApiService = ApiClient.greenpService

    var isInstallFragment = false
    /**
     * Drives the review call: null or empty means onResume sends nothing. The same value is
     * returned by getCompleteId and put into the result intent.
     */
    var actionId: String? = null

    // Public 함수
    public fun getCompleteId(): String? {
        return actionId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if(bundle == null) {
            requireActivity().finish()
        } else {
            // From API 33 the typed getSerializable overload is used, and it returns null on a
            // type mismatch. Older versions use the untyped call with a cast.
            val itemData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("ARG_AD_DATA", AdData::class.java)
            } else {
                bundle.getSerializable("ARG_AD_DATA") as AdData
            }

            val groupCode = bundle.getString("ARG_GROUP_CODE")
            // When either value is missing the activity is finished and both lateinit fields stay
            // unset.
            if (itemData == null || groupCode == null) {
                requireActivity().finish()
            } else {
                this.itemData = itemData
                this.groupCode = groupCode
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
                // For example, with isInstallFragment false and actionId "A1" the review is sent.
                // With actionId "" or a true flag, nothing happens on this resume.
                if(isInstallFragment == false && actionId.isNullOrEmpty() == false) {
                    val group = GreenpGroup.getInstanceByCode(groupCode)
                    val uniq_key = group.groupInfo.appUniqKey
                    // The isNullOrEmpty check above guarantees actionId is non-null here.
                    val param = AdJoinParamBase(actionId!!, uniq_key)
                    param.setRequired(group.groupInfo)

                    val repo = GreenpAdJoinRepository(client)
                    repo.callReview(param, object : GreenpOperationListener() {
                        // A successful review leaves the page as it is.
                        override fun onSuccess(url: String) {
                        }

                        override fun onError(throwable: Throwable) {
                            // An answer that comes after the page's view is gone has nowhere to show.
                            if (view == null) return
                            // Without wall settings no dialog can be themed, so the error is
                            // dropped without any message.
                            val wallData = group.greenpSetting?.wallData
                            if (wallData != null) {
                                val dialog = GreenpMessgeDialog.createTypeDialog(GreenpDialogType.ERROR, wallData)
                                dialog.message = "code 1 관리자 에게 문의하세요."
                                dialog.actionHandleListener = object : DialogActionListener {
                                    override fun onConfirm() {}
                                }
                                dialog.show(childFragmentManager, "")
                            }
                        }

                        override fun onFail(error: GreenpError) {
                            if (view == null) return
                            val wallData = group.greenpSetting?.wallData
                            if (wallData != null) {
                                // ACTION type, unlike the ERROR dialog above, gets a confirm
                                // handler that ends the page.
                                val dialog = GreenpMessgeDialog.createTypeDialog(GreenpDialogType.ACTION, wallData)
                                dialog.message = error.message
                                dialog.actionHandleListener = object : DialogActionListener {
                                    override fun onConfirm() {
                                        val intent = Intent().apply {
                                            // The caller reads the action id under
                                            // ARG_PRODUCT_RESULT_DATA together with RESULT_OK.
                                            putExtra("ARG_PRODUCT_RESULT_DATA", actionId)
                                        }
                                        // The dialog is shown through childFragmentManager, so its
                                        // activity is this fragment's host activity.
                                        dialog.requireActivity().setResult(Activity.RESULT_OK, intent)
                                        dialog.requireActivity().finish()
                                    }
                                }
                                dialog.show(childFragmentManager, "")
                            }
                        }
                    })
                }
        } catch (e: Exception) {
            // Any exception thrown while building or sending the request is logged, so onResume
            // itself does not throw.
            GLog.e(e.stackTraceToString())
        }
    }
}
