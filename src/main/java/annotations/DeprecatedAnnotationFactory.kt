/*
 * Builds the fixed argument map for a Deprecated annotation: a single message argument holding
 * "Deprecated in Java"; each call builds a new map.
 */
package annotations

import constants.StringValue

import names.Name

internal object DeprecatedAnnotationFactory : () -> Map<Name, StringValue> {
    override fun invoke(): Map<Name, StringValue> {
        val messageName = AnnotationNames.DEPRECATED_MESSAGE
        val message = StringValue("Deprecated in Java")
        return mapOf(messageName to message)
    }
}
