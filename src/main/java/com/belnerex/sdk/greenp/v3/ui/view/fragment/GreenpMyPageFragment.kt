/*
 * Shows a two-tab my-page screen that puts either a join list or a Q&A list into one child
 * container. onCreate looks up the SettingData for the group code in the arguments and finishes
 * the activity if the code or the wall data is missing. Only after that does onCreateView style
 * the tabs and show the join list. Both tab click handlers share one flag and one lazily created
 * Q&A fragment, so a child fragment is replaced only when the tab changes. The tints are swapped
 * on every click.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.ui.GreenpViewTransfer
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView
import app.layout.GreenpMyPageBinding
import kotlin.jvm.internal.Ref

class GreenpMyPageFragment : Fragment() {
    /**
     * This stays uninitialised when onCreate finishes the activity early, which is why
     * onCreateView checks isInitialized.
     */
    private lateinit var settingData: SettingData

    private fun initView(view: GreenpMyPageBinding) {
        // true while the join list is the shown tab
        val isToggle = Ref.BooleanRef().apply { element = true }
        // Its element stays null until the first Q&A tab click.
        val qnaListFragment = Ref.ObjectRef<Fragment>()
        // A single instance is reused each time the join tab is selected again.
        val joinListFragment = MyPageJoinFragment()

        view.joinTab.let { applier ->
            applier.setTextColor(Color.parseColor(settingData.fontColor))
            // The join tab starts with the theme tint and the Q&A tab with the fixed tint,
            // matching the join list shown first.
            applier.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(settingData.themeColor))
            applier.setOnClickListener {
                onJoinTabClick(isToggle, this, joinListFragment, view, applier, it)
            }
        }

        view.qnaTab.let { applier ->
            applier.setTextColor(Color.parseColor(settingData.fontColor))
            applier.backgroundTintList =
                ColorStateList.valueOf(
                    Color.parseColor("#d1d1d1")
                )
            applier.setOnClickListener {
                onQnaTabClick(isToggle, qnaListFragment, this, view, applier, it)
            }
        }

        // The child gets the same Bundle object, so it sees the group code too.
        joinListFragment.arguments = this.arguments
        GreenpViewTransfer.replaceFragment(
            childFragmentManager, joinListFragment, view.container.id
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val code = arguments?.getString("ARG_GROUP_CODE")
        if (code == null) {
            requireActivity().finish()
            return
        }
        // If greenpSetting is null, run finishes the activity and returns from onCreate, leaving
        // settingData unset.
        settingData = GreenpGroup.getInstanceByCode(code).greenpSetting?.wallData ?: run {
            requireActivity().finish()
            return
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = GreenpMyPageBinding.inflate(inflater, container, false).let {
        // The views are skipped when onCreate bailed out, because settingData would throw if read.
        if (::settingData.isInitialized) initView(it)
        it.root
    }

    private companion object {
        private fun onJoinTabClick(
            isToggle: Ref.BooleanRef,
            fragment: GreenpMyPageFragment,
            joinListFragment: MyPageJoinFragment,
            view: GreenpMyPageBinding,
            applier: GreenpTextView,
            target: View,
        ) {
            // The list is replaced only when switching away from Q&A; clicking the join tab again
            // just reapplies the tints.
            if (!isToggle.element) {
                isToggle.element = true
                GreenpViewTransfer.replaceFragment(
                    fragment.childFragmentManager,
                    joinListFragment,
                    view.container.id
                )
            }
            applier.backgroundTintList =
                ColorStateList.valueOf(
                    Color.parseColor(
                        fragment.settingData.themeColor
                    )
                )
            // The Q&A tab is set back to the fixed tint so that only one tab shows the theme
            // colour.
            view.qnaTab.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#d1d1d1"))
        }

        private fun onQnaTabClick(
            isToggle: Ref.BooleanRef,
            qnaListFragment: Ref.ObjectRef<Fragment>,
            fragment: GreenpMyPageFragment,
            view: GreenpMyPageBinding,
            applier: GreenpTextView,
            target: View,
        ) {
            // This mirrors onJoinTabClick: it switches only when the join list is currently
            // showing.
            if (isToggle.element) {
                isToggle.element = false
                // The Q&A list is created on first use only
                if (qnaListFragment.element == null) {
                    qnaListFragment.element = MyPageQnAFragment().apply {
                        // The Q&A list gets the parent's arguments, like the join list.
                        arguments = fragment.arguments
                    }
                }
                GreenpViewTransfer.replaceFragment(
                    fragment.childFragmentManager,
                    qnaListFragment.element!!,
                    view.container.id
                )
            }
            applier.backgroundTintList =
                ColorStateList.valueOf(
                    Color.parseColor(
                        fragment.settingData.themeColor
                    )
                )
            // The join tab gets the fixed tint, leaving the theme colour on the Q&A tab alone.
            view.joinTab.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#d1d1d1"))
        }
    }
}
