/*
 * Builds a row of radio buttons, one per sub-category entry, and reports the code set of the
 * checked button to a registered listener. Colors and backgrounds come from the wall settings in a
 * view model shared with the parent fragment. The checked button gets the full menu font color and
 * bold text, while the others get the ColorManager filter at 200 and normal weight. The first
 * button is checked once the row is built, and the map survives recreation through the saved
 * state.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.layout.RadioGroupBinding

import com.belnerex.sdk.greenp.v3.OfferwallBuilder
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.model.entity.SubCateData
import com.belnerex.sdk.greenp.v3.ui.ColorManager
import com.belnerex.sdk.greenp.v3.ui.GreenpRadioDrawable
import com.belnerex.sdk.greenp.v3.viewmodel.WallViewModel

/**
 * Map keys become button labels and values supply the code lists; button order follows the map's
 * iteration order.
 */
class SubCateFragment(var subData: Map<String, SubCateData>): Fragment() {
    private var _binding: RadioGroupBinding? = null
    private val binding get() = _binding!!
    private lateinit var wallViewModel: WallViewModel
    private var selectedListener: OnSelectedTagCodeListener? = null

    constructor() : this(emptyMap())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system recreates it through the no-argument constructor; the sub-categories come
        // back from the saved state (the selection listener does not).
        @Suppress("UNCHECKED_CAST")
        savedInstanceState?.let { subData = it.getSerializable("greenp_sub_data") as Map<String, SubCateData> }
        // The view model is scoped to the parent fragment, so this fragment must be hosted as a
        // child fragment and shares the parent's wall data.
        wallViewModel = ViewModelProvider(requireParentFragment()).get(WallViewModel::class.java)
    }

    private fun setChangedUI(settingData: SettingData) {
        val rb = binding.radioGroup
        val fontColor = Color.parseColor(settingData.sMenuFontColor)
        val fontColorA200 = ColorManager.getAlphaFilter(fontColor, 200)

        rb.children.forEach { radioButton ->
            when (radioButton) {
                is RadioButton -> {
                    radioButton.background = GreenpRadioDrawable(settingData).setCheckableDrawable()

                    if (radioButton.isChecked) {
                        radioButton.setTextColor(fontColor)
                    } else {
                        radioButton.setTextColor(fontColorA200)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = RadioGroupBinding.inflate(inflater, container, false)

        val settingData = wallViewModel.getWallData().value
        val fontColor = Color.parseColor(settingData?.sMenuFontColor)
        val fontColorA200 = ColorManager.getAlphaFilter(fontColor, 200)
        // Loaded each time the view is created; it is only applied when the builder's font style
        // flag is on.
        val fontTypeface = Typeface.createFromAsset(context?.assets, "NanumSquareOTF-L.otf")

        binding.radioGroup.apply {
            removeAllViews()
            visibility = View.VISIBLE
            for ((key, value) in subData) {
                val rb = RadioButton(this@SubCateFragment.context)

                rb.apply {
                    text = key
                    id = View.generateViewId()
                    // The tag holds a mutable copy of the codes, which the check listener casts
                    // back and hands to the selection listener.
                    tag = value.codeList.toMutableSet()
                    if (OfferwallBuilder.getGreenpFontStyle()) {
                        setTypeface(fontTypeface)
                    }
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    // Padding and margin scale with the pixel text size: if 12sp comes to 24px,
                    // the side padding is 21px (24 × 0.9 = 21.6, truncated) and the end margin is
                    // 19px.
                    setPadding((textSize * 0.9f).toInt(),0,(textSize * 0.9f).toInt(), 0)
                    background = GreenpRadioDrawable(wallViewModel.getWallData().value).setCheckableDrawable()
                    buttonDrawable = null
                    setTextColor(fontColorA200)
                    layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(
                            0, 0, (rb.textSize * 0.8f).toInt(), 0
                        )
                    }
                }
                addView(rb)
            }
        }.setOnCheckedChangeListener { group, id ->
            val v = binding.rootLayout.findViewById<RadioButton>(id)

            // The listener is called before the buttons are restyled; with no listener set, the
            // selection is only shown, not reported.
            selectedListener?.onSelect(v.tag as MutableSet<Int>)

            for (i in 0 until group.childCount) {
                val cRb = group.getChildAt(i) as RadioButton
                val tf = if (OfferwallBuilder.getGreenpFontStyle()) fontTypeface else null

                if (cRb.isChecked) {
                    cRb.setTypeface(tf, Typeface.BOLD)
                    cRb.setTextColor(fontColor)
                } else {
                    cRb.setTypeface(tf, Typeface.NORMAL)
                    cRb.setTextColor(fontColorA200)
                }
            }
        }

        // Checking the first child fires the listener above, so that button is styled bold and its
        // codes are reported when a listener is already set.
        binding.radioGroup.check(binding.radioGroup.getChildAt(0).id)

        wallViewModel.getWallData().observe(viewLifecycleOwner) { wallData ->
            setChangedUI(wallData)
        }
        return binding.rootLayout
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copied into a LinkedHashMap so the saved value is serializable and keeps the key order
        // that decides button order.
        outState.putSerializable("greenp_sub_data", LinkedHashMap(subData))
    }

    fun setOnSelectedTagCodeListener(listener: OnSelectedTagCodeListener) {
        selectedListener = listener
    }
}
