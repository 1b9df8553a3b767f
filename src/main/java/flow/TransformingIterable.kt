/*
 * A sequence whose every iteration maps the source lazily through transformer.
 */
package flow

class TransformingIterable(val source: Sequence<Any?>, val transformer: (Any?) -> Any?) :
	Sequence<Any?> {
	override fun iterator(): Iterator<Any?> {
		return source.map(transformer).iterator()
	}
}
