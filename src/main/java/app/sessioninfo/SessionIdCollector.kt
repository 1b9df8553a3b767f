/*
 * A FlowCollector wrapper with two modes, chosen by constructor. The constructor that takes the
 * data store maps each Preferences to a StoredSessionData holding the stored session id. The
 * one-argument constructor passes values on to the delegate but drops nulls.
 */
package app.sessioninfo

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SessionIdCollector private constructor(val mode: Int, val delegate: FlowCollector<Any?>): FlowCollector<Any?> {
    /**
     * Selects mode 0, which maps preferences.
     */
    constructor(delegate: FlowCollector<Any?>, dataStore: SessionDataStore) : this( 0, delegate)
    constructor(delegate: FlowCollector<Any?>) : this( 1, delegate)


    override suspend fun emit(p0: Any?) {
        when(mode){
            0 -> {
                delegate.emit(
                    StoredSessionData(
                        (p0 as Preferences).get(
                            SessionKeys.SESSION_ID
                        ) as String?
                    )
                )
            }
            else -> {
                // Null values never reach the delegate in this mode.
                if(p0 != null){
                    delegate.emit(p0)
                }
            }
        }
    }
}
