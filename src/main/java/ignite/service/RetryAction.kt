package ignite.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import app.webbridge.OnRetryListener
import offerwall.VellezoSdk
import offerwall2.AdListPresenter
import offerwall2.OfferwallFragment

/**
 * Kind 2: told of a completed postback ("postback_complete"), the offerwall reloads its ads from the server.
 * Kind 25: the retry button of the offerwall's error view removes the view and loads again.
 */
class RetryAction(val target: Any, val kind: Int) : BroadcastReceiver(), OnRetryListener {

    override fun onReceive(context: Context, intent: Intent) {
        VellezoSdk.adRepository.cacheIsDirty = true
        (target as AdListPresenter).loadAds()
    }

    override fun onRetryButtonClick() {
        val fragment = target as OfferwallFragment
        fragment.prepareView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        fragment.prepareView = null
        fragment.presenter?.loadAds()
    }
}
