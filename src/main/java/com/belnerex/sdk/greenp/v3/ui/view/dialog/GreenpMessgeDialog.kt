/*
 * Shows a message dialog that the user cannot cancel, with a title, a message and up to two
 * buttons, built through the companion factories. Each factory may first store the theme color
 * from SettingData in a companion field shared by every instance, then fill the instance fields.
 * onCreateView turns those fields into visible text, buttons and a divider. Button clicks go
 * through the companion click handlers, which call the DialogActionListener when one is set.
 * Title, message and button labels survive recreation through the saved-state Bundle, while the
 * listener, the enum type and the extra image view do not.
 */
package com.belnerex.sdk.greenp.v3.ui.view.dialog

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.belnerex.sdk.greenp.R
import com.belnerex.sdk.greenp.databinding.GreenpDialogMessageBinding
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.ui.view.listener.DialogActionListener

class GreenpMessgeDialog : DialogFragment {

    /**
     * Reached from outside through actionHandleListener; when set, the check button no longer
     * dismisses the dialog by itself, so the listener has to do it.
     */
    private var listener: DialogActionListener? = null
    /**
     * Set only by the enum constructor; onCreateView turns it into the title and button labels,
     * overwriting whatever the string fields held.
     */
    private var defaultDialogType: GreenpDialogType? = null
    /**
     * lateinit: filled by the string constructor, by onCreate from saved state, or in onCreateView
     * from defaultDialogType before it is read there.
     */
    private lateinit var dialogType: String
    /**
     * A null label hides the normal button; cancelButton works the same way for the cancel button.
     */
    private var checkButton: String? = null
    private var cancelButton: String? = null
    var message: String? = null
    /**
     * Added to greenpUserImage only if set through setUAdImage before onCreateView runs.
     */
    private var uAdImage: View? = null

    companion object {
        /**
         * Shared by all instances, so the last factory call that carries a theme color wins. It is
         * parsed only for a cancel button on a dialog with a listener, and being lateinit it must
         * hold a color string by then.
         */
        private lateinit var themeColor: String

        fun onConfirmButtonClick(dialog: GreenpMessgeDialog, view: View) {
            // With a listener the call is onConfirm(true) and the dialog stays open; only without
            // a listener does the click dismiss it.
            dialog.listener?.onConfirm(true) ?: run { dialog.dismiss() }
        }

        fun onCancelButtonClick(dialog: GreenpMessgeDialog, view: View) {
            val callbackListener = dialog.listener
            // Without a listener the cancel button does nothing, unlike the check button.
            if (callbackListener != null) {
                // The no-argument overload runs first and onConfirm(false) second, so a listener
                // can react through either.
                callbackListener.onConfirm()
                callbackListener.onConfirm(false)
                // Dismissing needs the fragment attached to a live activity; these checks skip
                // dismiss once the host is gone or finishing.
                if (!dialog.isAdded || dialog.activity == null || dialog.requireActivity().isFinishing) return
                dialog.dismiss()
            }
        }

        fun setThemeColor(color: String) {
            themeColor = color
        }

        fun createSimpleDialog(
            type: String,
            button: String,
            message: String,
            settingData: SettingData? = null
        ): GreenpMessgeDialog {
            // The bound setter runs only when settingData and its themeColor are both non-null, so
            // otherwise the earlier color is kept.
            settingData?.themeColor?.let(::themeColor::set)
            // The single button is the check button with no listener, so clicking it simply
            // dismisses.
            return GreenpMessgeDialog(type, checkButton = button, message = message)
        }

        fun createMultiDialog(
            title: String,
            leftButton: String,
            rightButton: String,
            message: String,
            settingData: SettingData? = null,
            listener: DialogActionListener? = null
        ): GreenpMessgeDialog {
            settingData?.themeColor?.let(::themeColor::set)
            // leftButton becomes the check button and rightButton the cancel button; the check
            // side reports onConfirm(true), the cancel side onConfirm() and then onConfirm(false).
            return GreenpMessgeDialog(title, leftButton, rightButton, message).apply {
                listener?.let { actionHandleListener = it }
            }
        }

        fun createTypeDialog(
            type: GreenpDialogType,
            settingData: SettingData? = null
        ): GreenpMessgeDialog {
            settingData?.themeColor?.let(::themeColor::set)
            // Title and labels stay unresolved until onCreateView, where string resources can be
            // read.
            return GreenpMessgeDialog(type)
        }

        fun createCallbackDialog(
            type: String,
            button: String,
            message: String,
            settingData: SettingData? = null,
            listener: DialogActionListener
        ): GreenpMessgeDialog {
            settingData?.themeColor?.let(::themeColor::set)
            // Placed as the cancel button, the single button gets the theme color and, when
            // clicked, calls the listener and then dismisses.
            return GreenpMessgeDialog(type, cancelButton = button, message = message).apply {
                actionHandleListener = listener
            }
        }
    }

    /**
     * The fragment framework uses this constructor when it recreates the dialog; the fields are
     * then refilled in onCreate from saved state.
     */
    constructor()

    private constructor(type: GreenpDialogType) {
        defaultDialogType = type
    }

    private constructor(type: String, checkButton: String? = null, cancelButton: String? = null, message: String) {
        dialogType = type
        // Empty labels stay null; for example, createSimpleDialog(type, "", msg) shows no normal
        // button.
        if (!checkButton.isNullOrEmpty()) this.checkButton = checkButton
        if (!cancelButton.isNullOrEmpty()) this.cancelButton = cancelButton
        this.message = message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { state ->
            state.getString("greenp_dialog_type")?.let { dialogType = it }
            // Passing the current value as the default keeps the field when the key is absent.
            checkButton = state.getString("greenp_dialog_check", checkButton)
            cancelButton = state.getString("greenp_dialog_cancel", cancelButton)
            message = state.getString("greenp_dialog_message", message)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reading an unset lateinit throws, so an enum-built dialog saved before onCreateView
        // skips the title.
        if (::dialogType.isInitialized) outState.putString("greenp_dialog_type", dialogType)
        outState.putString("greenp_dialog_check", checkButton)
        outState.putString("greenp_dialog_cancel", cancelButton)
        outState.putString("greenp_dialog_message", message)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The back key and outside touches cannot close the dialog; only the buttons do.
            isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = GreenpDialogMessageBinding.inflate(inflater, container, false)

        // Dialog 기본 텍스트 설정
        defaultDialogType?.let { type ->
            when (type) {
                // Per type: INFO shows only the check button, WARN both, ERROR only cancel, and
                // ACTION only the cancel button carrying the check label, so it gets cancel-button
                // click behavior.
                GreenpDialogType.INFO -> {
                    dialogType = getString(R.string.g_s_dialog_type_info)
                    checkButton = getString(R.string.g_s_dialog_confirm_check)
                }
                GreenpDialogType.WARN -> {
                    dialogType = getString(R.string.g_s_dialog_type_warn)
                    checkButton = getString(R.string.g_s_dialog_confirm_check)
                    cancelButton = getString(R.string.g_s_dialog_confirm_cancel)
                }
                GreenpDialogType.ERROR -> {
                    dialogType = getString(R.string.g_s_dialog_type_error)
                    cancelButton = getString(R.string.g_s_dialog_confirm_cancel)
                }
                GreenpDialogType.ACTION -> {
                    dialogType = getString(R.string.g_s_dialog_type_info)
                    cancelButton = getString(R.string.g_s_dialog_confirm_check)
                }
            }
        }

        binding.greenpDialogTypeText.text = dialogType

        // 정상 버튼 설정
        checkButton?.let {
            binding.greenpDialogNormalButton.apply {
                text = it
                setOnClickListener { onConfirmButtonClick(this@GreenpMessgeDialog, it) }
                visibility = View.VISIBLE
            }
        } ?: run {
            binding.greenpDialogNormalButton.visibility = View.GONE
        }

        // 메시지 설정
        message?.let {
            binding.greenpDialogMessageText.text = it
        }

        // 취소 버튼 설정
        cancelButton?.let {
            binding.greenpDialogCancelButton.apply {
                text = it
                // Only dialogs with a listener color the cancel label, and Color.parseColor throws
                // on a string it cannot parse.
                if (listener != null) {
                    setTextColor(ColorStateList.valueOf(Color.parseColor(themeColor)))
                }
                setOnClickListener { onCancelButtonClick(this@GreenpMessgeDialog, it) }
                visibility = View.VISIBLE
            }
        } ?: run {
            binding.greenpDialogCancelButton.visibility = View.GONE
        }


        // The divider between the buttons appears only when both buttons exist.
        if (cancelButton != null && checkButton != null) {
            binding.greenpDialogCenterLine.visibility = View.VISIBLE
        } else {
            binding.greenpDialogCenterLine.visibility = View.GONE
        }

        // UAdImage 추가
        uAdImage?.let { uAd ->
            (uAd.parent as ViewGroup?)?.removeView(uAd)
            // A View can have only one parent, so it is detached from any earlier parent before
            // being added; -1 is RelativeLayout.TRUE for the centering rule.
            uAd.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply { addRule(RelativeLayout.CENTER_IN_PARENT, -1) }
            binding.greenpUserImage.addView(uAd)
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // A transparent window background leaves only the inflated layout visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    var actionHandleListener: DialogActionListener?
        get() = listener
        set(value) {
            listener = value
        }

    fun setUAdImage(view: View) {
        this.uAdImage = view
    }
}
