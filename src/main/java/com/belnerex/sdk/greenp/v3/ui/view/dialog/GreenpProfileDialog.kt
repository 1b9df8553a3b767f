/*
 * Shows a full-screen dialog that asks for a birth year and a gender, then hands both to a
 * DialogActionListener on confirm. The factory stores SettingData in the arguments, and
 * onCreateView inflates and binds the form, which initView then wires. Button styling reads
 * themeColor and fontColor from those arguments, so the arguments must exist before the view is
 * built.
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
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.ui.view.listener.DialogActionListener
import app.layout.GreenpFormBinding
import java.util.Calendar

class GreenpProfileDialog : DialogFragment() {
    private var sendActionListener: DialogActionListener? = null
    // In the arguments, so a dialog the system recreates keeps it (its listener is not kept).
    private val settingData get() = requireArguments().getSerializable("greenp_setting_data") as SettingData

    companion object {
        /**
         * Use this factory, because a dialog built with the bare constructor has no arguments and
         * settingData throws on first styling.
         */
        fun createBasicDialog(settingData: SettingData): GreenpProfileDialog {
            return GreenpProfileDialog().apply {
                arguments = Bundle().apply { putSerializable("greenp_setting_data", settingData) }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 2132018357)
        // Back press and outside taps do nothing, so the close button and the listener are the
        // only ways out.
        isCancelable = false
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558617, container, false)
        val binding = GreenpFormBinding.bind(view)
        initView(binding)
        return view
    }

    private fun initView(binding: GreenpFormBinding) {
        val yearSpinner = binding.spinner
        val manButton = binding.subtitleText
        val womenButton = binding.actionText
        // Captured by the click lambdas below; it stays empty until a gender button is tapped,
        // which the confirm check relies on.
        var genderName = ""
        val confirmBtn = binding.footerText
        val closeBtn = binding.titleText

        // 현재 연도
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val yearList = mutableListOf<String>()

        // 스피너 입력값 설정
        yearList.add("-선택-")
        // Index 0 is the placeholder and index 1 is the current year minus ten, so the confirm
        // check treats position 0 as "nothing chosen".
        for (i in currentYear - 10 downTo 1950) {
            yearList.add(i.toString())
        }
        // 어댑터를 생성하고 데이터 설정
        val adapter = ArrayAdapter(requireContext(), 2131558668, yearList)
        adapter.setDropDownViewResource(2131558839)
        yearSpinner.adapter = adapter

        // 성별선택시의 Event 처리
        manButton.setOnClickListener {
            selectedButtonDesign(manButton, womenButton)
            genderName = manButton.text.toString()
        }
        womenButton.setOnClickListener {
            selectedButtonDesign(womenButton, manButton)
            genderName = womenButton.text.toString()
        }

        // 초깃값 디자인 설정
        selectedButtonDesign(confirmBtn, closeBtn)

        closeBtn.setOnClickListener {
            dismiss()
        }

        confirmBtn.setOnClickListener {
            if (yearSpinner.selectedItemPosition == 0) {
                Toast.makeText(
                    context, "출생년도를 선택해주세요.", Toast.LENGTH_SHORT
                ).show()
            } else if (genderName.isEmpty()) {
                Toast.makeText(context, "성별을 선택해주세요.", Toast.LENGTH_SHORT).show()
            } else {
                // Confirm never dismisses the dialog itself, and a tap does nothing when no
                // listener is set.
                sendActionListener?.onConfirm(yearSpinner.selectedItem.toString(), genderName)
            }
        }
    }

    /**
     * Reads the selected view's current style before recolouring it and hands that style to the
     * other view, so tapping one gender after the other swaps their looks; Color.parseColor throws
     * on a malformed colour string.
     */
    private fun selectedButtonDesign(selectView: TextView, otherView: TextView) {
        val originTint = selectView.backgroundTintList
        val originColor = selectView.textColors

        selectView.backgroundTintList = ColorStateList.valueOf(Color.parseColor(settingData.themeColor))
        selectView.setTextColor(Color.parseColor(settingData.fontColor))

        otherView.backgroundTintList = originTint
        otherView.setTextColor(originColor)
    }

    fun setActionListener(listener: DialogActionListener) {
        this.sendActionListener = listener
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the window size and background are reapplied after the dialog
        // returns to the foreground.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }
}
