/*
 * Works like b, but the superclass also receives an explicit context of type i_2, and the
 * constructor takes i before j.
 */
package ic

import a4.e
import hc.d
import hc.i_2

class c(
    completion: d<Any?>,
    context: i_2,
    @JvmField val i: qc.c<*, *, *>,
    @JvmField val j: d<Any?>
) : jc.c(completion, context) {
    @JvmField
    var h = 0

    public override fun invokeSuspend(result: Any?): Any? {
        val label = h
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            h = 2
            e.Z(result)
            return result
        }
        // Setting h before the call means a resume from inside i takes the second branch.
        h = 1
        e.Z(result)
        @Suppress("UNCHECKED_CAST")
        return (i as qc.c<Any?, d<Any?>, Any?>).invoke(j, this)
    }
}
