/*
 * A function reference to Sequence.iterator: invoking it casts the argument to Sequence and
 * returns its iterator, so a non-sequence argument throws ClassCastException; INSTANCE is the
 * shared copy.
 */
package flow

import kotlin.jvm.internal.FunctionReferenceImpl

class IteratorFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
	FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?) -> Any? {
	override fun invoke(arg: Any?): Any? {
		return (arg as Sequence<*>).iterator()
	}

	companion object {
		val INSTANCE: IteratorFunction =
			IteratorFunction(1, Sequence::class.java, "iterator", "iterator()Ljava/util/Iterator;", 0)
	}
}
