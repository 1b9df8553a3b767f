/*
 * The base fragment type that the list presenter drives through its contract.
 */
package app.offerwall.ui3

import base.BaseFragment

abstract class AdListViewBase : BaseFragment(), AdListViewContract
