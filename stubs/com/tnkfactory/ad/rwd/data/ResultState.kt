// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The outcome of a server call: the parsed answer, or the error.
package com.tnkfactory.ad.rwd.data

import com.tnkfactory.ad.TnkError

sealed class ResultState<out T> {
    class Success<out T>(val value: T) : ResultState<T>()
    class Error(val e: TnkError) : ResultState<Nothing>()
}
