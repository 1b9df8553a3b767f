package tasks

import co.vellezo.offerwall.data.Participate
import offerwall.VellezoSdk

/** Run when a participation's complete delay has passed: completes the delayed click. */
class DelayedParticipateTask(val participate: Participate, val kind: Int) : Runnable {
    override fun run() {
        val clickKey = participate.clickKey ?: return
        VellezoSdk.completeDelayCpc(clickKey) { Unit }
    }
}
