/*
 * Puts the main toolbar back into the toolbar container and leaves search mode. The search-mode
 * flag is updated only inside the searchModeEnd callback. Inside it, checkSearchComplete gets the
 * current searching flag and may restore the menu data and clear the keyword.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.widget.EditText
import app.layout.GreenpMainFragmentBinding
import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.belnerex.sdk.greenp.v3.ui.GreenpViewTransfer
import kotlin.jvm.internal.Ref

internal class SetupToolbarMainModeListener(
    private val fragment: GreenpMainFragment,
    private val mainToolbar: GreenpMainToolbarFragment,
    private val viewBinding: GreenpMainFragmentBinding,
    private val inputText: Ref.ObjectRef<EditText?>,
    private val isSearchMode: Ref.BooleanRef,
    private val isSearching: Ref.BooleanRef,
    private val identity: Identity
) : OnModeEnableListener {

    override fun onEnable(isOn: Boolean) {
        GreenpViewTransfer.replaceFragment(
            fragment.childFragmentManager,
            mainToolbar,
            viewBinding.toolbarContainer.id
        )
        // Both the isSearchMode update and the data restore wait for this callback.
        fragment.searchModeEnd(object : () -> Unit {
            override fun invoke() {
                isSearchMode.element = isOn
                fragment.checkSearchComplete(isSearching.element, isOn, object : () -> Unit {
                    override fun invoke() {
                        fragment.backToData(
                            fragment.menuChangedModel.menuChangeData.value,
                            identity
                        )
                        fragment.keyword = ""
                    }
                })
            }
        })
        // The keyword and the typed text are cleared right away, whenever the callback runs; if no
        // text was ever entered, inputText is null and the clear is skipped.
        fragment.keyword = ""
        inputText.element?.text?.clear()
    }
}
