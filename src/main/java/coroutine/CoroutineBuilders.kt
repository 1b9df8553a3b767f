/*
 * Thin wrappers over kotlinx.coroutines builders, plus the dispatcher used for background work.
 */
package coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The coroutine builders the offerwall calls under these names. */
object CoroutineBuilders {
    /**
     * Suspends the caller until block has finished in context.
     */
    suspend fun runIn(block: suspend CoroutineScope.() -> Unit, context: CoroutineContext) =
        withContext(context, block)

    /**
     * A null context adds nothing, so the job runs in the scope's own context.
     */
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, flags: Int) =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}

object DispatcherProvider {
    /**
     * A getter, so each read returns Dispatchers.IO.
     */
    val background: CoroutineDispatcher get() = Dispatchers.IO
}
