/*
 * Abstract fragment base that implements the ad detail view contract.
 */
package offerwall.detail

import base.BaseFragment

abstract class AdDetailView : BaseFragment(), AdDetailViewContract {
}
