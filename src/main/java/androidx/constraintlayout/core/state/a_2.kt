package androidx.constraintlayout.core.state

import io.reactivex.functions.Consumer

/**
 * The offerwall's consumer for a request result or error: hands the value to the function it
 * wraps. (A project helper the decompiled code places under this name.)
 */
class a_2(val function: (Any?) -> Any?, val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        function.invoke(value)
    }
}
