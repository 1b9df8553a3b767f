package com.belnerex.sdk.greenp.v3.ui.view.listener

/**
 * Told when the picked category, or only its sub-categories, change.
 */
interface MenuStatusListener {
    fun onCateChanged(cateCodes: Set<String>)
    fun onSubCateChanged(cateCodes: Set<String>, subCateCodes: Set<Int>)
}
