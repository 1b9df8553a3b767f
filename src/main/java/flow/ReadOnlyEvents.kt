package flow

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** An event flow as its readers see it. */
class ReadOnlyEvents<T>(private val events: MutableSharedFlow<T>, val kind: Int) : SharedFlow<T> by events
