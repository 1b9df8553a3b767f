package flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** The state and event flows of the offerwall's view models. */
object FlowFactory {
    fun <T> stateOf(initial: T): MutableStateFlow<T> = MutableStateFlow(initial)

    fun <T> eventsOf(replay: Int, extraBufferCapacity: Int): MutableSharedFlow<T> =
        MutableSharedFlow(replay, extraBufferCapacity, BufferOverflow.SUSPEND)
}
