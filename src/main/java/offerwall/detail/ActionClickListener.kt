/*
 * Turns view clicks into events on OfferwallDetailFragment's click subjects. Kind 0 pushes the
 * current wall-clock time into timestampClicks, and any other kind pushes "participate" into
 * participateClicks, where onResume's throttled subscriptions receive them.
 */
package offerwall.detail

import android.view.View

class ActionClickListener : View.OnClickListener {
    val kind: Int
    val owner: OfferwallDetailFragment

    constructor(owner: OfferwallDetailFragment, kind: Int) {
        this.owner = owner
        this.kind = kind
    }

    override fun onClick(v: View?) {
        when (this.kind) {
            0 -> {
                val fragment = this.owner
                fragment.timestampClicks.onNext(System.currentTimeMillis())
            }
            else -> {
                val fragment = this.owner
                fragment.participateClicks.onNext("participate")
            }
        }
    }
}
