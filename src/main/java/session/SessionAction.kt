package session

import io.reactivex.functions.Consumer

/** Kind 13: an impression report was sent; kind 14: it failed and is reported. */
class SessionAction(val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        if (value is Throwable) {
            value.printStackTrace()
        }
    }
}
