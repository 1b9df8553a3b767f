// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The host's entry: who the user is, the COPPA flag, the points the user earned (from
// the TNK server) and the offerwall screen.
package com.tnkfactory.ad

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tnkfactory.ad.rwd.TnkCore
import com.tnkfactory.ad.rwd.data.ResultState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TnkOfferwall(val activity: Activity) {

    fun setUserName(userName: String) {
        TnkCore.userName = userName
    }

    fun setCOPPA(coppa: Boolean) {
        TnkCore.coppa = coppa
    }

    /** Asks the server for the user's points and hands them to callback on the main thread. */
    fun getEarnPoint(callback: (Long) -> Unit) {
        val scope = (activity as? LifecycleOwner)?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)
        scope.launch(Dispatchers.Main) {
            val answer = TnkCore.getServiceTask().getEarnPoint()
            if (answer is ResultState.Success) {
                callback(answer.value.getLong("point", 0))
            }
        }
    }

    fun startOfferwallActivity(activity: Activity) {
        activity.startActivity(Intent(activity, TnkOfferwallActivity::class.java))
    }
}
