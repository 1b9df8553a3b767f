package app.rx

import io.reactivex.functions.Consumer

/**
 * The offerwall's consumer for a request result or error: hands the value to the function it
 * wraps.
 */
class FunctionConsumer(val function: (Any?) -> Any?, val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        function.invoke(value)
    }
}
