/*
 * Handles the throttled click events that OfferwallDetailFragment.onResume subscribes, one
 * instance per kind: kind 0 receives timestamp clicks and kind 1 receives participate clicks. Both
 * paths check for a logged-in user first. With no user, they put a success callback on VellezoSdk
 * and ask the init listener to log in. Otherwise they open the in-app browser or call the
 * presenter's participate.
 */
package offerwall.detail

import app.tasks.DelayedTask
import offerwall.VellezoHelper
import offerwall.VellezoSdk
import offerwall.OfferwallListener

class DetailCallback : (Any?) -> Any {
    val kind: Int
    val fragment: OfferwallDetailFragment

    constructor(fragment: OfferwallDetailFragment, kind: Int) {
        this.fragment = fragment
        this.kind = kind
    }

    /**
     * Always returns Unit. arg is cast to Long for kind 0 and to String for kind 1, which matches
     * the streams onResume subscribes each kind to.
     */
    override fun invoke(arg: Any?): Any {

        var userId: String?
        var callback: OfferwallListener?
        when (this.kind) {
            // Throttled timestamp click: needs a logged-in user, otherwise asks the host app to log in
            0 -> {
                arg as Long
                userId = VellezoHelper.getUserId()
                if (userId != null) {
                    VellezoSdk.openInAppBrowser()
                } else {
                    // With no init listener set, a logged-out click does nothing.
                    callback = VellezoHelper.getInitListener()
                    if (callback != null) {
                        VellezoSdk.successCallback = DelayedTask(15)
                        callback.requestLogin(this.fragment.requireActivity());
                    }
                }

                return Unit
            }
            // Throttled participate click
            else -> {
                arg as String
                userId = VellezoHelper.getUserId();
                if (userId == null) {
                    callback = VellezoHelper.getInitListener()
                    if (callback != null) {
                        // This fragment-bound ListViewHolder stays on VellezoSdk.successCallback
                        // until the fragment's onDestroy sets it to null.
                        VellezoSdk.successCallback = ListViewHolder(this.fragment);
                        callback.requestLogin(this.fragment.requireActivity());
                    }
                } else {
                    (this.fragment.getPresenter() as AdParticipator).participate();
                }

                return Unit
            }
        }
    }
}
