package flow

/**
 * Builds the sequence block that yields [initial] first and then the running
 * result of [operation] applied to each element of [source].
 */
fun collectSuspendLambda(
	initial: Any?,
	source: Sequence<Any?>,
	operation: (Any?, Any?) -> Any?
): suspend SequenceScope<Any?>.() -> Unit = {
	yield(initial)
	var accumulator = initial
	for (element in source) {
		// With initial 0, source 1, 2, 3 and addition, the yields are 0, 1, 3, 6; an empty source
		// yields only the initial value.
		accumulator = operation(accumulator, element)
		yield(accumulator)
	}
}
