/*
 * Holds a GreenpMainFragment that stays null until setFragment is called and is returned by
 * getFragment. getView builds a new empty View from the stored context on each call.
 */
package com.belnerex.sdk.greenp.v3.ui.banner

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.belnerex.sdk.greenp.v3.ui.view.fragment.GreenpMainFragment

@Suppress("UNUSED")
class GreenpBanner(private val context: Context) {
    private var greenpFragment: GreenpMainFragment? = null
    fun showPopupBanner() {

    }
    fun setFragment(fragment: GreenpMainFragment) {
        greenpFragment = fragment
    }
    fun getFragment(): Fragment? {
        return greenpFragment
    }
    fun getView(): View{
        return View(context)
    }
}
