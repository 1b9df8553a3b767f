/*
 * Runs callback, ignoring the argument; mode 0 requires it and returns its result, other modes
 * return Unit.
 */
package flow

import kotlin.jvm.internal.Lambda

class CallbackAction(val callback: (() -> Any?)?, val mode: Int) : Lambda<Any?>(1), (Any?) -> Any? {
	override fun invoke(p1: Any?): Any? {
		return when (mode) {
			0 -> callback!!.invoke()
			else -> {
				callback?.invoke()
				Unit
			}
		}
	}
}
