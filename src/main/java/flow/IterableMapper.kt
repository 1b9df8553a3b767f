/*
 * A one-argument function whose mode picks the result: 0 gives a Sequence argument's iterator, 1
 * returns the argument, others test it for null.
 */
package flow

import kotlin.jvm.internal.Lambda

class IterableMapper(arity: Int, val mode: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
	override fun invoke(arg: Any?): Any? {
		return when (mode) {
			0 -> (arg as Sequence<*>).iterator()
			1 -> arg
			else -> arg == null
		}
	}

	companion object {
		val INSTANCE: IterableMapper = IterableMapper(1, 0)
		val IDENTITY: IterableMapper = IterableMapper(1, 1)
		val IS_NULL: IterableMapper = IterableMapper(1, 2)
	}
}
