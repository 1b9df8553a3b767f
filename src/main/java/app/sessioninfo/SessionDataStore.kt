/*
 * Repository for session data kept in a Preferences DataStore. It exposes the stored preferences
 * as sessionFlow, built from the DataStore's data flow and a PreferencesFlowAction. The init block
 * then passes the store to a SessionCollectTask.
 */
package app.sessioninfo

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.preferencesDataStore
import binding.ItemBinding
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

class SessionDataStore(val context: Context, val scope: CoroutineContext) : SessionRepository {

    /**
     * Starts as null, and AtomicReference lets coroutines on different threads read and swap it.
     */
    val sessionRef = AtomicReference<Any?>()

    val sessionFlow = ItemBinding(
        26,
        nf.t_2(
            context.dataStore.data,
            PreferencesFlowAction(3, null)
        ),
        this
    )

    /**
     * Kotlin runs initializers in declaration order, so sessionFlow is already set when this task
     * is created with this.
     */
    init {
        kf.d0_2.u(kf.d0_2.b(scope), null, SessionCollectTask(this, null, 0), 3)
    }

    companion object {
        /**
         * The property delegate keeps one DataStore per file name. If the file is corrupt,
         * ReplaceFileCorruptionHandler replaces its contents with the value from
         * CorruptionHandlers.SESSIONS instead of failing the read.
         */
        private val Context.dataStore by preferencesDataStore(
            DataStoreNames.SESSION_STORE,
            ReplaceFileCorruptionHandler(CorruptionHandlers.SESSIONS)
        )
    }

}
