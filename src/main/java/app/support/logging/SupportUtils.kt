package app.support.logging

import android.util.Log
import annotationproxy.AnnotationInvocationHandler
import annotationsets.AnnotationSet
import annotationsets.AnnotationSets
import annotationsets.CompositeAnnotationSet
import builtins.Builtins
import co.vellezo.offerwall.lumberjack.AOLumberjack
import descriptorimpl.ValueParameter
import descriptorkinds.DescriptorKinds
import descriptors.AccessLevels
import descriptors.CallableOwner
import descriptors.ClassDescriptor
import descriptors.DeclarationSource
import descriptorutils.DescriptorUtilities
import formatting.MessageFormatter
import functions.FunctionClass
import functions.InvokeFunction
import javastructure.AnnotationsOwner
import jsonformat.DefaultJsonFormat
import jsonformat.JsonFormat
import jsonformat.JsonFormatBuilder
import jsonformat.JsonFormatConfig
import jvmnames.InternalClassName
import jvmtypes.JavaType
import jvmtypes.JavaTypes
import jvmtypes.PrimitiveJavaType
import app.javaresolve.LazyAnnotations
import naming.Identifier
import naming.QualifiedName
import packages.PackageFragment
import reflectannotations.AnnotationWrapper
import reflectannotations.ReflectClassIds
import reflection.Reflection
import resolution.ResolverContext
import restrictions.Restriction
import runtime.JvmVersion
import serialization.DrawTarget
import targets.Target
import types.ResolvedType
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Locale

abstract class SupportUtils {
    constructor()

    constructor(variant: Int)

    open fun primaryText(): String? = null

    open fun secondaryText(): String? = null

    abstract fun drawAt(target: DrawTarget, x: Float, y: Float)

    companion object {
        @JvmStatic
        fun createJson(builderAction: (JsonFormatBuilder) -> Unit): JsonFormat {
            val from = DefaultJsonFormat.DEFAULT
            val builder = JsonFormatBuilder()
            val configuration = from.configuration
            builder.firstOption = configuration.firstOption
            builder.fourthOption = configuration.fourthOption
            builder.secondOption = configuration.secondOption
            builder.thirdOption = configuration.thirdOption
            val indent = configuration.indent
            val extraText = configuration.extraText
            val lastOption = configuration.lastOption
            val module = from.module
            // The action runs after the defaults are copied, so it overrides the four options.
            // indent, extraText and lastOption still come from the default, not from the builder.
            builderAction(builder)
            // Throws unless the default indent is exactly four spaces.
            if (indent != "    ") {
                throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
            }
            val config = JsonFormatConfig(
                builder.firstOption,
                builder.secondOption,
                builder.thirdOption,
                builder.fourthOption,
                indent,
                extraText,
                lastOption
            )
            return JsonFormat(config, module)
        }

        @JvmStatic
        fun logDebug(obj: Any?) {
            // Unlike the Lumberjack-gated methods below, this logs whether or not debug is
            // enabled.
            Log.d("SAMPLEAPP-LOG", obj.formatWithCaller())
        }


        @JvmStatic
        fun logInfo(message: String)
        {
            // Suppressed entirely unless Lumberjack debug mode is on.
            if(AOLumberjack.getInstance().isDebugEnable()){
                Log.i("Lumberjack", message)
            }
        }

        @JvmStatic
        fun logWarning(tag: String?, message: String) {
            if (AOLumberjack.getInstance().isDebugEnable()){
                Log.w(tag, message)
            }
        }

        @JvmStatic
        fun logError(tag: String?, message: String) {
            if (AOLumberjack.getInstance().isDebugEnable()){
                Log.e(tag, message)
            }
        }
        @JvmStatic
        fun logErrorWithCause(tag: String?, message: String, throwable: Throwable?) {
            if (AOLumberjack.getInstance().isDebugEnable()){
                Log.e(tag, message, throwable)
            }
        }
        @JvmStatic
        fun logWarningWithCaller(obj: Serializable?) {
            Log.w("SAMPLEAPP-LOG", obj.formatWithCaller())
        }

        @JvmStatic
        fun Throwable.stackTraceToString(): String {
            val result = StringWriter()
            val printWriter = PrintWriter(result)
            printStackTrace(printWriter)
            // Flushing before reading ensures the buffered trace text reaches the StringWriter.
            printWriter.flush()
            return result.toString()
        }



        @JvmStatic
        fun addSuppressedException(e: Throwable, ex: Throwable) {
            val version = JvmVersion.version
            when {
                // Throwable.addSuppressed throws IllegalArgumentException when given itself, so
                // self-suppression is dropped here.
                e === ex -> {
                    //Do nothing
                }
                // An unknown version is treated as a modern runtime and calls addSuppressed
                // directly.
                version == null || version >= 19 -> {
                    e.addSuppressed(ex)
                }
                else -> {
                    // Older runtimes only reach addSuppressed through reflection
                    Reflection.addSuppressedMethod?.invoke(e, ex)
                }
            }
        }

        @JvmStatic
        fun boxIfNeeded(possiblyPrimitiveType: Any, boxPrimitive: Boolean): Any {
            var type = possiblyPrimitiveType
            if (boxPrimitive) {
                // Throws ClassCastException when boxing is requested for something that is not a
                // JavaType.
                type = type as JavaType
                if (type is PrimitiveJavaType) {
                    val primitiveKind = type.primitiveKind
                    if (primitiveKind != null) {
                        type = JavaTypes.createObjectType(
                            InternalClassName.byFqNameWithoutInnerClasses(primitiveKind.wrapperFqName).internalName
                        )
                    }
                }
            }
            // Non-primitive types, and primitives without a kind, come back unchanged.
            return type
        }

        @JvmStatic
        fun composeAnnotations(first: AnnotationSet, second: AnnotationSet): AnnotationSet {
            // When one side is empty the other instance is returned as-is and no composite is
            // allocated.
            if (first.isEmpty()) return second
            if (second.isEmpty()) return first
            return CompositeAnnotationSet(arrayOf(first, second))
        }

        @JvmStatic
        fun copyValueParameters(
            newValueParameterTypes: ArrayList<ResolvedType>,
            oldValueParameters: Collection<ValueParameter>,
            newOwner: CallableOwner
        ): ArrayList<ValueParameter> {
            newValueParameterTypes.size
            oldValueParameters.size
            // zip stops at the shorter list, so surplus types or parameters are silently dropped.
            val pairs = newValueParameterTypes.zip(oldValueParameters)
            val result = ArrayList<ValueParameter>(pairs.size)
            for ((newType, oldParameter) in pairs) {
                result.add(
                    ValueParameter(
                        newOwner,
                        null,
                        oldParameter.index,
                        oldParameter.annotations,
                        oldParameter.name,
                        newType,
                        oldParameter.declaresDefaultValue(),
                        oldParameter.isCrossinline,
                        oldParameter.isNoinline,
                        if (oldParameter.varargElementType != null)
                            DescriptorUtilities.moduleOf(newOwner).builtIns.getArrayElementType(newType)
                        else null,
                        oldParameter.source
                    )
                )
            }
            return result
        }

        @JvmStatic
        fun createInvokeFunction(functionClass: FunctionClass, isSuspend: Boolean): InvokeFunction {
            val typeParameters = functionClass.declaredTypeParameters
            val descriptor = InvokeFunction(functionClass, null, 1, isSuspend)
            val receiver = functionClass.thisAsReceiverParameter()
            // Leading type parameters with variance code 2 become the value parameters
            val valueParameters = typeParameters
                .takeWhile { it.variance() == 2 }
                .withIndex()
                .map { (index, typeParameter) ->
                    val typeParameterName = typeParameter.name.asString()
                    // Locale.ROOT keeps the lowercasing independent of the device locale.
                    val parameterName = when (typeParameterName) {
                        "T" -> "instance"
                        "E" -> "receiver"
                        else -> typeParameterName.lowercase(Locale.ROOT)
                    }
                    // The index counts from 0 within the taken prefix, not within all type
                    // parameters.
                    ValueParameter(
                        descriptor,
                        null,
                        index,
                        AnnotationSets.EMPTY,
                        Identifier.of(parameterName),
                        typeParameter.defaultType,
                        false,
                        false,
                        false,
                        null,
                        DeclarationSource.NONE
                    )
                }
            // The last type parameter is the return type. An empty type parameter list throws
            // NoSuchElementException here.
            val returnType = typeParameters.last().defaultType
            descriptor.initialize(null, receiver, emptyList(), emptyList(), valueParameters, returnType, 4, AccessLevels.PUBLIC)
            descriptor.isSynthesized = true
            return descriptor
        }

        @JvmStatic
        fun Any?.formatWithCaller(): String {
            val trace: Array<StackTraceElement> = Thread.currentThread().stackTrace

            var str = this.toString()


            if (trace.size >= 5) {
                // Index 4 is taken as the caller frame. With fewer than five frames the plain
                // toString result is returned unformatted.
                val callerElement = trace[4]

                if (callerElement.className != null && callerElement.methodName != null) {

                    val classNameParts: List<String> = callerElement.className.split(".")

                    // Empty and "null" payloads are left out, so a null argument yields just
                    // "Cls.method()" with no " | " suffix.
                    val payloadString = if (str.isEmpty() || str == "null") "" else " | $str"

                    // Asks for the second dot-separated segment of the caller's class name, not
                    // the whole qualified name.
                    str =
                        "${MessageFormatter.elementOrNull(1, classNameParts) as String?}.${callerElement.methodName}()${payloadString}"
                }
            }

            return str
        }
        @JvmStatic
        fun ResolverContext.createLazyAnnotations(annotationsOwner: AnnotationsOwner): LazyAnnotations =
            LazyAnnotations(this, annotationsOwner, false)
        @JvmStatic
        fun findAnnotation(annotations: Array<Annotation>, fqName: QualifiedName): AnnotationWrapper? =
            annotations.find { ReflectClassIds.classIdOf(it.annotationClass.java).asQualifiedName() == fqName }
                ?.let { AnnotationWrapper(it) }

        @JvmStatic
        fun wrapAnnotations(annotations: Array<Annotation>): ArrayList<AnnotationWrapper> =
            annotations.mapTo(ArrayList(annotations.size)) { AnnotationWrapper(it) }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> createAnnotationInstance(
            annotationClass: Class<T>,
            values: Map<String, Any>,
            methods: List<Method>
        ): T {
            val hashCode = lazy {
                // Follows the java.lang.annotation.Annotation hashCode rule, the sum over members
                // of (127 * name hash) xor value hash. Lazy, so it is computed once on first use
                // and never if the proxy is never hashed.
                values.entries.sumOf { (name, value) -> (127 * name.hashCode()) xor value.hashCode() }
            }
            val toString = lazy {
                values.entries.joinToString(prefix = "@${annotationClass.canonicalName}(", postfix = ")") { (name, value) ->
                    "$name=$value"
                }
            }
            return Proxy.newProxyInstance(
                annotationClass.classLoader,
                arrayOf<Class<*>>(annotationClass),
                AnnotationInvocationHandler(
                    annotationClass,
                    values,
                    toString,
                    hashCode,
                    methods
                )
            ) as T
        }


        @JvmStatic
        fun ClassDescriptor.findSuperclassPackageFragment(): PackageFragment? {
            var superclass: ClassDescriptor? = null
            for (supertype in defaultType.typeConstructor.supertypes) {
                if (Builtins.isAnyType(supertype)) continue
                val classifier = supertype.typeConstructor.declarationDescriptor
                if (DescriptorKinds.isKind(classifier, 1) || DescriptorKinds.isKind(classifier, 3)) {
                    superclass = classifier as ClassDescriptor
                    break
                }
            }
            if (superclass == null) return null

            // Walks up the superclass chain until a class whose container is a PackageFragment is
            // found. Any is skipped, and null is returned when no qualifying superclass exists.
            return (superclass.containerSource as? PackageFragment)
                ?: superclass.findSuperclassPackageFragment()
        }

        @JvmStatic
        fun Restriction.getDescriptionIfNotAllowed(target: Target): String? =
            if (!isAllowed(target)) description else null


        /**
         * Bit 4 of [flags] enables decapitalizing the remainder, bit 8 discards [newSubPrefix].
         */
        @JvmStatic
        fun removePrefixAndCapitalize(
            name: Identifier, prefix: String, newSubPrefix: String?, flags: Int
        ): Identifier? {
            val capitalizeNext = (flags and 4) != 0
            var subPrefix = newSubPrefix
            // Bit 8 wins over any newSubPrefix the caller passed.
            if ((flags and 8) != 0) subPrefix = null

            if (name.isSpecial) return null

            val identifier = name.identifier

            // Requires text after the prefix. For prefix "get", both "get" and "getter" return
            // null, the latter because 't' is lowercase.
            if (!identifier.startsWith(prefix) || identifier.length == prefix.length) return null
            if (identifier[prefix.length] in 'a'..'z') return null


            // The prefix is swapped rather than removed. With prefix "get", sub-prefix "set" and
            // name "getFoo", the result is "setFoo".
            if (subPrefix != null) return Identifier.of(subPrefix + identifier.removePrefix(prefix))
            // Without bit 4, the original name is returned with its prefix kept.
            if (!capitalizeNext) return name

            var result = identifier.removePrefix(prefix)
            if (result.isNotEmpty() && com.bumptech.glide.e.v(0, result)) {
                if (result.length != 1 && com.bumptech.glide.e.v(1, result)) {
                    val firstNotUpper = result.indices.firstOrNull { !com.bumptech.glide.e.v(it, result) }
                    result = if (firstNotUpper != null) {
                        val end = firstNotUpper - 1
                        com.bumptech.glide.e.E(result.substring(0, end)) + result.substring(end)
                    } else {
                        com.bumptech.glide.e.E(result)
                    }
                } else if (result.isNotEmpty()) {
                    val first = result[0]
                    // Only ASCII A–Z is lowercased in this branch.
                    if (first in 'A'..'Z') {
                        result = first.lowercaseChar() + result.substring(1)
                    }
                }
            }
            // Returns null when the transformed text is not a valid identifier.
            if (Identifier.isValid(result)) return Identifier.of(result)

            return null
        }
    }
}
