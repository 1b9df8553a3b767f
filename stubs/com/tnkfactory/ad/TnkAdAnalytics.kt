// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. Keeps the SDK's analytics events (name and parameters) in order and logs them.
package com.tnkfactory.ad

import android.util.Log

object TnkAdAnalytics {

    val events = ArrayList<Pair<String, Map<String, String>>>()

    @JvmStatic
    fun logEvent(name: String, params: HashMap<String, String>) {
        synchronized(events) { events.add(name to HashMap(params)) }
        Log.d("TnkAdAnalytics", "$name $params")
    }
}
