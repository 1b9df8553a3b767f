/*
 * Runs i once through a two-step label: h is 0 on the first resume, which calls i with j and this
 * object, and 1 on the second, which returns the value passed in.
 */
package ic

import a4.e
import hc.d
import jc.g_2

class b(
    completion: d<Any?>,
    @JvmField val j: d<Any?>,
    @JvmField val i: qc.c<*, *, *>
) : g_2(completion) {
    @JvmField
    var h = 0

    public override fun invokeSuspend(result: Any?): Any? {
        val label = h
        if (label != 0) {
            if (label != 1) {
                // A third resume, when h is already 2, ends here.
                throw IllegalStateException("This coroutine had already completed")
            }
            h = 2
            e.Z(result)
            return result
        }
        h = 1
        e.Z(result)
        @Suppress("UNCHECKED_CAST")
        return (i as qc.c<Any?, d<Any?>, Any?>).invoke(j, this)
    }
}
