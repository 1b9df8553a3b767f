/*
 * Base descriptor that presents a possibly absent Java annotation under a given fully qualified
 * name. The source element is built eagerly at construction, the type is resolved lazily from the
 * module's built-ins, and subclasses supply the argument map, which is empty here.
 */
package annotations

import annotated.AnnotationDescriptor

import constants.ConstantValue

import context.ResolverContext

import descriptors.SourceElement

import javamodel.JavaAnnotation

import marker.AnnotationMarker

import names.FqName
import names.Name

import types.SimpleType

import util.getValue

open class LazyAnnotationDescriptor(
    c: ResolverContext,
    javaAnnotation: JavaAnnotation?,
    final override val fqName: FqName
) : AnnotationDescriptor, AnnotationMarker {

    /**
     * A null Java annotation gets SourceElement.NONE rather than a factory-built source.
     */
    final override val source: SourceElement =
        if (javaAnnotation != null) c.components.sourceElementFactory.source(javaAnnotation) else SourceElement.NONE

    /**
     * Resolved on first access and cached by the storage manager, so the built-ins lookup runs at
     * most once.
     */
    final override val type: SimpleType by c.components.storageManager.createLazyValue {
        c.module.builtIns.getClassByFqName(fqName).defaultType
    }

    /**
     * Null when the annotation is absent or has no arguments; subclasses map only this first
     * argument.
     */
    val firstArgument = javaAnnotation?.arguments?.firstOrNull()

    override val allValueArguments: Map<Name, ConstantValue<*>>
        get() = emptyMap()
}
