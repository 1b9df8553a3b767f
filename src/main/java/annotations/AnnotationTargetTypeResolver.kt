/*
 * Resolves the type of the built-in Target annotation's target parameter for a module, looking
 * that parameter up by name on the Target class and returning an error type of the
 * unmapped-annotation-target kind when the lookup yields nothing.
 */
package annotations

import builtins.BuiltinFqNames

import descriptors.ModuleDescriptor

import errors.ErrorTypeKind
import errors.ErrorUtils

import types.KotlinType

import util.findParameterByName

/**
 * As a function object, it can be passed wherever a module-to-type function is expected.
 */
internal object AnnotationTargetTypeResolver : (ModuleDescriptor) -> KotlinType {
    override fun invoke(module: ModuleDescriptor): KotlinType {
        val parameter = findParameterByName(
            AnnotationNames.TARGET_PARAMETER,
            module.builtIns.getClassByFqName(BuiltinFqNames.TARGET)
        )
        // Falls back to an error type when the target parameter cannot be resolved.
        return parameter?.type ?: ErrorUtils.createErrorType(
            ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE
        )
    }
}
