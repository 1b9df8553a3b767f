/*
 * Shows the wall's toolbar and restyles it from the SettingData held by a WallViewModel that is
 * shared with the parent fragment. Each LiveData emission sets the title, icon, tints, visibility
 * and click listeners again, so the views always follow the latest settings. Toggling the layout
 * switch writes the chosen AdLayoutType into the current SettingData and asks the view model to
 * fetch again. Search clicks go to a listener set by the host, while the my-page and
 * customer-service icons open GreenpExtraActivity with this fragment's arguments and a "type"
 * code.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.ui.view.OnSwitchToggleListener
import com.belnerex.sdk.greenp.v3.ui.view.activity.GreenpExtraActivity
import com.belnerex.sdk.greenp.v3.viewmodel.WallViewModel
import com.bumptech.glide.Glide
import app.layout.LinearPanelBinding

class GreenpMainToolbarFragment : Fragment() {

    private lateinit var wallViewModel: WallViewModel
    /**
     * The !! throws NullPointerException if this is read before onCreateView has assigned
     * _binding.
     */
    private val binding get() = _binding!!
    private var _binding: LinearPanelBinding? = null
    /**
     * Stays false when there are no arguments, or when the bundle lacks the key, because
     * getBoolean then returns false.
     */
    private var isActivity = false

    /**
     * While this is null, search clicks do nothing.
     */
    private var searchClickListener: OnModeEnableListener? = null

    private fun onSearchClick(v: View) {
        searchClickListener?.onEnable(true)
    }

    /**
     * The host must call this for the search icon to have any effect; each click calls
     * onEnable(true).
     */
    fun setOnSearchButtonClickListener(listener: OnModeEnableListener) {
        searchClickListener = listener
    }

    /**
     * Without arguments no activity starts; "type" is put after putExtras, so it overrides any
     * "type" already in the arguments.
     */
    private fun openCustomerService(v: View) {
        val args = arguments
        if (args != null) {
            val intent = Intent(requireContext(), GreenpExtraActivity::class.java)
            intent.putExtras(args)
            intent.putExtra("type", GreenpExtraActivity.ExtraType.CS.code)
            startActivity(intent)
        }
    }

    /**
     * Same path as openCustomerService, but with the MY_PAGE code.
     */
    private fun openMyPage(view: View) {
        val args = arguments
        if (args != null) {
            val intent = Intent(requireContext(), GreenpExtraActivity::class.java)
            intent.putExtras(args)
            intent.putExtra("type", GreenpExtraActivity.ExtraType.MY_PAGE.code)
            startActivity(intent)
        }
    }

    private fun navigateBack(view: View) {
        requireActivity().onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isActivity = it.getBoolean("ARG_IS_ACTIVITY_START")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val panel = LinearPanelBinding.inflate(inflater, container, false)
        _binding = panel
        val root = binding.root

        // requireParentFragment throws IllegalStateException unless this is a child fragment;
        // scoping to the parent gives both fragments the same WallViewModel instance.
        wallViewModel = ViewModelProvider(requireParentFragment()).get(WallViewModel::class.java)

        // The back button is only shown when the wall was started as its own activity
        val isActivityMode = isActivity
        if (isActivityMode) {
            binding.headerInclude.icon.visibility = View.VISIBLE
        } else {
            binding.headerInclude.icon.visibility = View.GONE
        }

        val body = binding.bodyInclude
        val adViewTypeSwitchView = body.adTypeSwitch
        val adViewSearchView = body.adSearchIcon
        val myPageView = body.myPageIcon
        val csView = body.csIcon
        val header = binding.footerInclude

        val iconImageView = header.icon
        val titleTextView = header.title
        val liveData = wallViewModel.wallData
        // Applies the wall settings to the toolbar views
        val onWallDataChanged = { data: SettingData ->
            GLog.d("==== GreenpToolbarFragment observer =====")

            titleTextView.text = data.title
            titleTextView.setTextColor(Color.parseColor(data.fontColor))
            if (data.isIcon) {
                iconImageView.visibility = View.VISIBLE
                // When the fragment has no context, the Glide load is skipped but the icon is
                // still made visible.
                context?.let { ctx ->
                    Glide.with(ctx)
                        .load(data.iconUrl)
                        .into(iconImageView)
                }
            } else {
                // Clearing cancels any pending load, so an earlier icon cannot appear again after
                // the icon is turned off.
                iconImageView.visibility = View.GONE
                context?.let { ctx ->
                    Glide.with(ctx)
                        .clear(iconImageView)
                }
            }

            if (data.isAdViewTypeSwitchView) {
                adViewTypeSwitchView.visibility = View.VISIBLE
                // Color.parseColor throws IllegalArgumentException if fontColor is not a colour
                // string it can parse; the same holds for every tint here.
                adViewTypeSwitchView.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(data.fontColor))
                // The switch is on only for FEED, and the toggle listener below maps on back to
                // FEED and off to LIST.
                adViewTypeSwitchView.setSwitchMode(data.adLayoutType === com.belnerex.sdk.greenp.v3.model.entity.AdLayoutType.FEED)
            } else {
                adViewTypeSwitchView.visibility = View.GONE
            }

            if (data.isSearchView) {
                adViewSearchView.visibility = View.VISIBLE
                adViewSearchView.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(data.fontColor))
                adViewSearchView.setOnClickListener { onSearchClick(it) }
            } else {
                adViewSearchView.visibility = View.GONE
                // The listener is removed when the icon is hidden, so a hidden icon cannot trigger
                // search.
                adViewSearchView.setOnClickListener(null)
            }

            myPageView.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(data.fontColor))

            if (data.isCSView) {
                csView.visibility = View.VISIBLE
                csView.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(data.fontColor))
                csView.setOnClickListener { openCustomerService(it) }
            } else {
                csView.visibility = View.GONE
                csView.setOnClickListener(null)
            }
            binding.headerInclude.icon.backgroundTintList = ColorStateList.valueOf(Color.parseColor(data.fontColor))
        }
        val wallDataObserver = androidx.lifecycle.Observer<SettingData> { value ->
            onWallDataChanged.invoke(value)
        }
        // The observer is bound to the view lifecycle, so it stops with the view and resubscribes
        // when the view is created again.
        liveData.observe(viewLifecycleOwner, wallDataObserver)

        myPageView.setOnClickListener { openMyPage(it) }

        adViewTypeSwitchView.setOnToggleListener(object : OnSwitchToggleListener {
            override fun onSwitchMode(isOn: Boolean) {
                // This changes the current SettingData object in place; when value is null the
                // assignment is skipped but fetchWallData still runs.
                wallViewModel.wallData.value?.adLayoutType = if (isOn) {
                    com.belnerex.sdk.greenp.v3.model.entity.AdLayoutType.FEED
                } else {
                    com.belnerex.sdk.greenp.v3.model.entity.AdLayoutType.LIST
                }
                wallViewModel.fetchWallData()
            }
        })

        // This icon is the back button that is shown only in activity mode.
        binding.headerInclude.icon.setOnClickListener { navigateBack(it) }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
