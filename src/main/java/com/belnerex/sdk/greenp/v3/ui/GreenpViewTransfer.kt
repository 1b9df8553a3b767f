/*
 * Helpers that put a fragment into a container view, or clear it, with one committed
 * FragmentManager transaction per call.
 */
package com.belnerex.sdk.greenp.v3.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class GreenpViewTransfer {
    companion object {
        /**
         * Does nothing when savedInstanceState is non-null, because the FragmentManager restores
         * its fragments on recreation and a second replace would add a duplicate. On first
         * creation, ownerData becomes the fragment's arguments and then replaces whatever is in
         * containerId.
         */
        fun initActivityToFragment(savedInstanceState: Bundle?, ownerData: Bundle, supportFragmentManager: FragmentManager, childFragment: Fragment, containerId: Int, tag: String? = null,) {
            if(savedInstanceState == null) {
                childFragment.arguments = ownerData
                supportFragmentManager.beginTransaction().replace(containerId, childFragment, tag).commit()
            }
        }
        fun replaceFragment(childFragmentManager: FragmentManager, afterView: Fragment?, containerId: Int, tag: String? = null) {
            childFragmentManager.beginTransaction().apply {
                // A null afterView means clearing the container: its current fragment, if there is
                // one, is removed. The transaction is still committed when the container is empty.
                if (afterView != null) {
                    replace(containerId, afterView, tag)
                } else {
                    val existingFragment = childFragmentManager.findFragmentById(containerId)
                    if (existingFragment != null) {
                        remove(existingFragment)
                    }
                }
                commit()
            }
        }
    }
}
