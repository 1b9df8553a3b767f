/*
 * Handles edits in the search box. It records the latest EditText in a shared Ref and, when no
 * search is running, sets the shared searching flag and asks the fragment for keyword data using
 * the current menu state and the typed text. The completion callback clears the flag, then lets
 * checkSearchComplete decide whether to restore the menu data and reset the keyword.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.widget.EditText
import com.belnerex.sdk.greenp.v3.model.entity.Identity
import kotlin.jvm.internal.Ref

internal class SetupToolbarInputListener(
    private val inputText: Ref.ObjectRef<EditText?>,
    private val isSearching: Ref.BooleanRef,
    private val fragment: GreenpMainFragment,
    private val identity: Identity,
    private val isSearchMode: Ref.BooleanRef
) : OnInputTextListener {

    override fun onEdit(editText: EditText) {
        // The EditText is stored even when the edit is then ignored, so the other listeners can
        // still clear it.
        inputText.element = editText
        // Edits that arrive during a search are dropped, not queued, so a newer text is not
        // searched until the user edits again.
        if (!isSearching.element) {// ignore input while a search is running
            isSearching.element = true
            fragment.getKeywordData(
                fragment.menuChangedModel.menuChangeData.value,
                editText.text.toString(),
                identity,
                object : () -> Unit {
                    override fun invoke() {
                        // The flag is cleared before the check, which is also passed false for the
                        // searching state.
                        isSearching.element = false
                        fragment.checkSearchComplete(
                            false,
                            isSearchMode.element,
                            object : () -> Unit {
                                override fun invoke() {
                                    // The data is restored from the current menu state before the
                                    // keyword is emptied.
                                    fragment.backToData(
                                        fragment.menuChangedModel.menuChangeData.value,
                                        identity
                                    )
                                    fragment.keyword = ""
                                }
                            })
                    }
                })
        }
    }
}
