package flow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A state flow as its readers see it. */
class ReadOnlyState<T>(private val state: MutableStateFlow<T>) : StateFlow<T> by state
