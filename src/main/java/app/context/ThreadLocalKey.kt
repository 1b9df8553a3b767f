package app.context

import kotlin.coroutines.CoroutineContext

/**
 * Context key that is compared by the [ThreadLocal] it holds.
 */
public data class ThreadLocalKey(
    private val threadLocal: ThreadLocal<*>
) : CoroutineContext.Key<CoroutineContext.Element>
