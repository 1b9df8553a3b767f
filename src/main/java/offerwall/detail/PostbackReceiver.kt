package offerwall.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Told of a completed postback ("postback_complete"), the detail screen loads its ad again. */
class PostbackReceiver(val presenter: AdParticipator) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        presenter.loadAd("refresh")
    }
}
