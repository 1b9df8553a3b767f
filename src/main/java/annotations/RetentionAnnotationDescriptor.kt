/*
 * Presents a Java Retention annotation as the built-in Retention, turning only its first argument
 * into Kotlin arguments through AnnotationArgumentMapper; the mapping runs on the first read of
 * the arguments and is then cached by the storage manager.
 */
package annotations

import builtins.BuiltinFqNames

import constants.ConstantValue

import context.ResolverContext

import javamodel.JavaAnnotation

import names.Name

import util.getValue

internal class RetentionAnnotationDescriptor(
    annotation: JavaAnnotation,
    c: ResolverContext
) : LazyAnnotationDescriptor(c, annotation, BuiltinFqNames.RETENTION) {

    override val allValueArguments: Map<Name, ConstantValue<*>> by c.components.storageManager.createLazyValue {
        AnnotationArgumentMapper.mapRetentionArguments(firstArgument)
    }

}
