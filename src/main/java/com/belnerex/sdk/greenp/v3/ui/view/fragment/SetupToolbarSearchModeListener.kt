/*
 * Records the search-mode flag and swaps the search toolbar into the toolbar container, with no
 * data reload.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import com.belnerex.sdk.greenp.v3.ui.GreenpViewTransfer
import app.layout.GreenpMainFragmentBinding
import kotlin.jvm.internal.Ref

internal class SetupToolbarSearchModeListener(
    private val isSearchMode: Ref.BooleanRef,
    private val fragment: GreenpMainFragment,
    private val searchToolbar: GreenpSearchToolbarFragment,
    private val viewBinding: GreenpMainFragmentBinding
) : OnModeEnableListener {

    override fun onEnable(isOn: Boolean) {
        // The flag is set before the swap, and it is stored even when isOn is false.
        isSearchMode.element = isOn
        GreenpViewTransfer.replaceFragment(
            fragment.childFragmentManager,
            searchToolbar,
            viewBinding.toolbarContainer.id
        )
    }
}
