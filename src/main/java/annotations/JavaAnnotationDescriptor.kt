/*
 * Presents a Java annotation as Kotlin's built-in Deprecated, whose arguments come from
 * DeprecatedAnnotationFactory, computed once through the storage manager on first read and never
 * taken from the Java annotation's own arguments.
 */
package annotations

import builtins.BuiltinFqNames

import constants.ConstantValue

import context.ResolverContext

import javamodel.JavaAnnotation

import names.Name

import util.getValue

internal class JavaAnnotationDescriptor(javaAnnotation: JavaAnnotation?, c: ResolverContext) :
    LazyAnnotationDescriptor(c, javaAnnotation, BuiltinFqNames.DEPRECATED) {

    override val allValueArguments: Map<Name, ConstantValue<*>> by
        c.components.storageManager.createLazyValue(DeprecatedAnnotationFactory)

}
