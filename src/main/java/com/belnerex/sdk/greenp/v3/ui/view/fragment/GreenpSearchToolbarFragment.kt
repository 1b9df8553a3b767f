/*
 * Search toolbar whose colours follow the wall settings shared through the parent fragment's
 * WallViewModel. onCreateView inflates the binding, looks up that view model and observes wallData
 * with the view lifecycle. Each settings value repaints the stroke, icons and input text and
 * rebinds the search button. Back and search taps go to listeners the host registers through the
 * two setters, and with no listener a tap does nothing.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import databinding.SearchToolbarBinding
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.viewmodel.WallViewModel

class GreenpSearchToolbarFragment : Fragment() {

    // Property
    private var _binding: SearchToolbarBinding? = null
    /**
     * Throws if used while _binding is null; onCreateView is the only place that sets it.
     */
    private val binding get() = _binding!!

    private lateinit var wallViewModel: WallViewModel
    private var searchClickListener: OnModeEnableListener? = null
    private var inputTextListener: OnInputTextListener? = null
    private var searchText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SearchToolbarBinding.inflate(inflater, container, false)
        // Scoping to the parent fragment shares one WallViewModel with the parent and its other
        // children. requireParentFragment throws IllegalStateException if this fragment is not
        // nested.
        wallViewModel = ViewModelProvider(
            requireParentFragment()
        ).get(WallViewModel::class.java)

        binding.apply {
            val view = root
            val inputBox = searchTextEdit
            val inputStroke = searchStrokeView
            val backButton = backIconButton
            val searchButton = searchIconButton

            // UI setting by data
            val settingObserver: (SettingData) -> Unit = { data ->
                inputStroke.setBackgroundColor(Color.parseColor(data.fontColor))
                backButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(data.fontColor)))
                searchButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(data.fontColor)))
                searchButton.setOnClickListener { onSearchButtonClick(inputBox, it) }

                inputBox.setPadding(0, 0, 0, 10)
                inputBox.setTextColor(Color.parseColor(data.fontColor))
            }

            // Set outside the observer, so back works even before any settings are delivered.
            backButton.setOnClickListener { onCloseClick(it) }

            // observe setting data changes
            wallViewModel.wallData.observe(viewLifecycleOwner, settingObserver)

            return view
        }
    }

    /**
     * Closing always reports onEnable(false), which asks the listener to leave search mode.
     */
    private fun onCloseClick(view: View) {
        searchClickListener?.let {
            it.onEnable(false)
        }
    }

    private fun onSearchButtonClick(inputBox: EditText, view: View) {
        inputTextListener?.let {
            // The listener gets the EditText itself rather than its text, so it can read or change
            // the input.
            if(inputBox.text != null) {
                it.onEdit(inputBox)
            }
        }
    }

    public fun setOnInputTextListener(listener: OnInputTextListener) {
        this.inputTextListener = listener
    }

    public fun setOnSearchButtonClickListener(listener: OnModeEnableListener) {
        searchClickListener = listener
    }
}
