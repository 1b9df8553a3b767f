/*
 * Combines the base fragment with the ad-list view contract that presenters call.
 */
package offerwall2

import base.AdListFragmentView
import base.BaseFragment

abstract class AdListFragmentBase : BaseFragment(), AdListFragmentView
