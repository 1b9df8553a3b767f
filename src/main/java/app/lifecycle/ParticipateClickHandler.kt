package app.lifecycle

import addetail.AdDetailError
import app.addetail.AdResultHandler
import app.addetail.InAppLanding
import app.addetail.Landing
import app.addetail.VideoDetailViewModel
import adapters.ConsumerAdapter
import android.net.Uri
import androidx.fragment.app.Fragment
import annotated.AnnotationInstance
import annotations.AnnotationResolver
import offerwall.api.AdRequests
import binary.BinaryClass
import builtins.BuiltinClassifiers
import builtins.BuiltinNames
import app.callbacks2.CallbackAdapter
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.LandingType
import co.vellezo.offerwall.data.Participate
import co.vellezo.offerwall.data.source.local.InstallPackages
import co.vellezo.offerwall.ui.base.detail.AODelayCpcData
import app.offerwall.util.ErrorAction
import common.createWebIntent
import descriptors.Declaration
import descriptors.EnumEntryClass
import descriptors.PropertyDeclaration
import descriptorutil.DescriptorIds
import deserialized.DeserializedClass
import deserialized.LazyAnnotations
import offerwall.detail.AdParticipator
import offerwall.detail.DetailLauncher
import offerwall.detail.OfferwallDetailFragment
import offerwall.detail.ParticipateError
import detail.ParticipateHandler2
import enums.EnumEntryIndex
import errors.UnmatchedCaseException
import header.HeaderKind
import kotlin.jvm.internal.Lambda
import lambdas.DeserializedLambda
import lookup.ClassLookupResult
import members.ClassMemberScope
import members.ClassNotFound
import members.ClassRequest
import members.FoundClass
import members.JavaAnnotationInstance
import members.JavaClassDeclaration
import members.NotAClass
import members.PackageScope
import members.ScopeFunctions
import metadata.MetadataVersion
import model.ClassDeclaration
import model.SourceOrigin
import naming.ClassIdentifier
import naming.Identifier
import nullability.NullabilityQualifiers
import nullability.QualifierResolver
import nullability.TypeMap
import nullability.TypeOccurrence
import offerwall.VellezoHelper
import offerwall.VellezoSdk
import presenter.AdDetailPresenter
import proto.EnumEntryProto
import qualifiers.AnnotationArguments
import qualifiers.QualifierMode
import resolve.ResolverContext
import results.FinderResult
import runtime.RuntimeClassIds
import runtime.RuntimeJavaClass
import runtime.RuntimeJavaField
import serialized.SerializedComponents
import setup.ResolverComponents
import storage.LazyValue
import storage.LockingStorageManager
import synthetic.SyntheticClassGenerator
import tasks.CallbackTask
import types.ConcreteType
import util.decode
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.regex.Pattern

// One-argument callback whose behaviour is selected by [branch]; [owner] and [bound] are the captured values.
class ParticipateClickHandler(
    @JvmField val branch: Int,
    @JvmField val owner: Any?,
    @JvmField val bound: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        // Values 0 to 9 pick a branch; any other value runs the annotation-target check at the
        // end.
        when (branch) {
            0 -> {
                // The cast only checks the argument type; null passes and the value is otherwise
                // unused.
                arg as Throwable?
                (owner as HandlerHolder).handler.removeCallbacks(bound as CallbackTask)
                return Unit
            }

            1 -> {
                arg as Long?
                (owner as OfferwallDetailFragment).updateCountdownText(bound as Ad)
                return Unit
            }

            2 -> {
                val participate = arg as Participate
                val adParticipator = owner as AdParticipator
                val adDetailView = adParticipator.view
                // The error flag is reset on every participate result, before any landing step can
                // fail.
                adParticipator.hasError = false
                val ad = bound as Ad
                // Only cost-per-install ads store package and click key, and this happens before
                // the Play Store check, so it is stored even if landing stops there.
                if (ad.isCostPerInstall()) {
                    InstallPackages.insertPackageInfo(
                        adParticipator.context,
                        ad.id,
                        ad.packageName,
                        participate.clickKey,
                    )
                }

                participate.completeDelayTime?.let {
                    // The delay is capped at 60, so 90 becomes 60 and 30 stays 30; toInt truncates
                    // before the cap is applied.
                    val delayTime = Math.min(60, it.toInt())
                    val clickKey = participate.clickKey
                    adParticipator.delayCpcData = AODelayCpcData(clickKey, delayTime)
                }

                // The prefix checks, the id parsing and the landing all use the decoded URL, not
                // participate.landingUrl as received.
                val landingUrl = decode(participate.landingUrl)
                if (landingUrl.startsWith("market://", false)) {
                    // A market URL without the Play Store reports an error and returns before the
                    // success callback and the landing.
                    if (!VellezoSdk.isPlayStoreAvailable()) {
                        adDetailView.onParticipateError(ParticipateError.NOT_FOUND_PLAYSTORE)
                        return Unit
                    }
                }
                val loginProvider = VellezoSdk.initListener
                // The success callback fires only after the Play Store check has passed, and
                // before any landing is started.
                loginProvider?.onParticipateSuccess()
                when (ad.landingType) {
                    LandingType.IN_APP_BROWSER -> {
                        val title = ad.title.orEmpty()
                        // The view must be an OfferwallDetailFragment; any other view type throws
                        // ClassCastException here.
                        val fragment: Fragment = adDetailView as OfferwallDetailFragment
                        val context = fragment.requireContext()
                        fragment.startActivity(createWebIntent(context, landingUrl, title))
                    }

                    else -> {
                        if (landingUrl.startsWith("vellezo://offerwall/ads/", false)) {
                            val path = Uri.parse(landingUrl).path
                            if (path != null) {
                                val pattern = Pattern.compile("/ads/(\\w+)")
                                // matches() requires the whole path to be "/ads/<word chars>", so
                                // "/ads/123" passes and "/ads/123/x" leaves the click without any
                                // landing.
                                if (pattern.matcher(path).matches()) {
                                    val matcher = Pattern.compile("/ads/(\\w+)").matcher(path)
                                    val groups = ArrayList<String>()
                                    if (matcher.find()) {
                                        val groupCount = matcher.groupCount()
                                        // The range includes groupCount and group 0 is the whole
                                        // match, so for "/ads/123" the list is ["/ads/123",
                                        // "123"].
                                        for (groupIndex in 0..groupCount) {
                                            matcher.group(groupIndex)?.let {
                                                groups.add(it)
                                            }
                                        }
                                    }

                                    // toInt throws NumberFormatException for ids that \w accepts
                                    // but are not numeric, such as "abc", or that exceed Int
                                    // range.
                                    val adId = groups[1].toInt()

                                    val adService = AdRequests.service
                                    val request = adService.findChildAd(adId)
                                        .compose(ErrorAction(14))
                                    val disposable = request.subscribe(
                                        CallbackAdapter(ParticipateHandler2(adParticipator, 0), 18),
                                        CallbackAdapter(DetailLauncher(adParticipator, adId, 0), 19),
                                    )
                                    adParticipator.disposables.add(disposable)
                                }
                            }
                        } else {
                            val fragment: Fragment = adDetailView as OfferwallDetailFragment
                            val context = fragment.requireContext()
                            val parsed = Uri.parse(landingUrl)
                            val uriIntent = VellezoHelper.resolveUriIntent(context, parsed)
                            val context2 = fragment.requireContext()
                            VellezoHelper.startActivitySafely(context2, uriIntent)
                        }
                    }
                }
                return Unit
            }

            3 -> {
                val accessorName = arg as Identifier
                val scope = bound as ClassMemberScope
                val declaration: Declaration = owner as PropertyDeclaration
                // When the accessor name equals the property's own name, only the property is
                // returned; otherwise inherited methods come before declared ones in the result.
                return if (declaration.name == accessorName) {
                    listOf(declaration)
                } else {
                    val methods = ClassMemberScope.methodsByName(scope, accessorName)
                    ClassMemberScope.inheritedMethodsByName(scope, accessorName) + methods
                }
            }

            4 -> {
                val name = arg as Identifier
                val context = bound as ResolverContext
                val scope = owner as ClassMemberScope
                val nestedClassNames = scope.nestedClassNames
                val ownerDescriptor = scope.ownerDescriptor
                // The checks run in order: declared nested names, then generated names, then enum
                // entry fields; a name found in an earlier set never reaches a later one.
                if ((nestedClassNames.invoke() as Set<*>).contains(name)) {
                    val classFinder = (context.components as ResolverComponents).classFinder
                    // This throws if the owner has no class id.
                    val ownerClassId = DescriptorIds.classIdOf(ownerDescriptor)!!
                    val nestedClassId = ownerClassId.createNested(name)
                    val packageName = nestedClassId.packageName()
                    // Nested names use '$' in binary form: Outer.Inner in package a.b is loaded as
                    // "a.b.Outer$Inner", and in the root package as "Outer$Inner".
                    val relativeName = nestedClassId.relativeName().asString().replace('.', '$')
                    val className = if (!packageName.isRoot()) packageName.asString() + "." + relativeName else relativeName
                    val found = com.bumptech.glide.d.H(classFinder.classLoader, className)
                    val runtimeClass = if (found != null) RuntimeJavaClass(found) else null
                    // A listed nested name that cannot be loaded falls through to null without
                    // checking generated classes.
                    if (runtimeClass != null) {
                        return JavaClassDeclaration(context, ownerDescriptor, runtimeClass, null)
                    }
                } else if ((scope.generatedNestedClassNames.invoke() as Set<*>).contains(name)) {
                    val generated = buildList<ClassDeclaration>(10) {
                        ((context.components as ResolverComponents).syntheticGenerator as SyntheticClassGenerator)
                            .generateNestedClasses(context, ownerDescriptor, name, this)
                    }
                    val count = generated.size
                    // No generated class yields null, more than one is an error, and exactly one
                    // is returned.
                    if (count != 0) {
                        if (count != 1) {
                            val message = ("Multiple classes with same name are generated: " + generated).toString()
                            throw IllegalStateException(message)
                        }
                        return generated.single()
                    }
                } else {
                    val field = (scope.enumEntryFields.invoke() as Map<*, *>)[name] as RuntimeJavaField?
                    if (field != null) {
                        val components = context.components as ResolverComponents
                        val storage = components.storage
                        val entryNames = ScopeFunctions(scope, 2)
                        val lockingStorage = storage as LockingStorageManager
                        // Entry names are computed lazily through the locking storage rather than
                        // when the entry class is created.
                        val lazyEntryNames = LazyValue(lockingStorage, entryNames)
                        return EnumEntryClass.create(
                            components.storage,
                            scope.ownerDescriptor,
                            name,
                            lazyEntryNames,
                            AnnotationResolver.resolveAnnotations(context, field),
                            components.sourceFactory.sourceOf(field),
                        )
                    }
                }
                return null
            }

            5 -> {
                val request = arg as ClassRequest
                val context = bound as ResolverContext
                val components = context.components as ResolverComponents
                val packageScope = owner as PackageScope
                val scopeContext = packageScope.context
                val packageFragment = packageScope.packageFragment
                val classId = ClassIdentifier(packageFragment.fqName, request.name)
                // A request that carries a Java class is looked up by its fully qualified name
                // through the class loader; otherwise Kotlin metadata is searched by class id at
                // the current metadata version.
                var runtimeClass = request.javaClass
                val finderResult: FinderResult?
                if (runtimeClass != null) {
                    val finder = components.metadataFinder
                    (scopeContext.components as ResolverComponents).deserializer.components().settings
                    val className = runtimeClass.fqName().asString()
                    val found = com.bumptech.glide.d.H(finder.classLoader, className)
                    finderResult = if (found != null) {
                        val binaryClass = com.bumptech.glide.e.h(found)
                        if (binaryClass != null) FinderResult(binaryClass, 3) else null
                    } else {
                        null
                    }
                } else {
                    val finder = components.metadataFinder
                    (scopeContext.components as ResolverComponents).deserializer.components().settings
                    finderResult = finder.findKotlinClass(classId, MetadataVersion.CURRENT)
                }
                val binaryClass = if (finderResult != null) finderResult.value as BinaryClass? else null
                val binaryClassId = if (binaryClass != null) RuntimeClassIds.classIdOf(binaryClass.klass) else null
                // Only a missing binary class id, or a top-level non-local binary class, is
                // resolved further; a nested or local binary class ends in null.
                if (binaryClassId == null || binaryClassId.relativeClassName.parent().isRoot() && !binaryClassId.isLocal) {
                    val lookup: ClassLookupResult
                    if (binaryClass != null) {
                        // A binary class whose header kind is not CLASS becomes NotAClass, which
                        // returns null without trying the Java fallback below.
                        if (binaryClass.header.kind as HeaderKind != HeaderKind.CLASS) {
                            lookup = NotAClass
                        } else {
                            val deserializer = (scopeContext.components as ResolverComponents).deserializer
                            val classData = deserializer.readClassData(binaryClass)
                            val descriptor = if (classData == null) {
                                null
                            } else {
                                deserializer.components().classDeserializer
                                    .deserialize(RuntimeClassIds.classIdOf(binaryClass.klass), classData)
                            }
                            lookup = if (descriptor != null) FoundClass(descriptor) else ClassNotFound
                        }
                    } else {
                        lookup = ClassNotFound
                    }
                    if (lookup is FoundClass) {
                        return lookup.descriptor
                    }
                    if (lookup !is NotAClass) {
                        if (lookup !is ClassNotFound) {
                            // Any lookup result other than the three known kinds is rejected here
                            // rather than silently returning null.
                            throw UnmatchedCaseException(2)
                        }
                        // When the request had no Java class, one is loaded by binary name so the
                        // fallback below can still build a Java declaration.
                        if (runtimeClass == null) {
                            val classFinder = components.classFinder
                            val packageName = classId.packageName()
                            val relativeName = classId.relativeName().asString().replace('.', '$')
                            val className = if (!packageName.isRoot()) packageName.asString() + "." + relativeName else relativeName
                            val found = com.bumptech.glide.d.H(classFinder.classLoader, className)
                            runtimeClass = if (found != null) RuntimeJavaClass(found) else null
                        }
                        val fqName = if (runtimeClass != null) runtimeClass.fqName() else null
                        // The Java fallback accepts only a top-level class of this package: a.b.C
                        // is accepted for package a.b, while a.b.C.D or x.C is not.
                        if (runtimeClass != null && fqName != null && !fqName.isRoot() && fqName.parent() == packageFragment.fqName) {
                            val descriptor: ClassDeclaration = JavaClassDeclaration(context, packageFragment, runtimeClass, null)
                            return descriptor
                        }
                    }
                }
                return null
            }

            6 -> {
                arg as Long?
                val adDetailContract = owner as AdDetailPresenter
                adDetailContract.refreshCountdown(bound as Ad)
                return Unit
            }

            7 -> {
                val name = arg as Identifier
                val index = owner as EnumEntryIndex
                val proto = (index.entriesByName as LinkedHashMap<*, *>)[name] as EnumEntryProto?
                return if (proto != null) {
                    val deserializedClass = bound as DeserializedClass
                    val classContext = deserializedClass.context
                    EnumEntryClass.create(
                        (classContext.components as SerializedComponents).storage,
                        deserializedClass,
                        name,
                        index.entryNames as LazyValue,
                        LazyAnnotations(
                            (classContext.components as SerializedComponents).storage,
                            DeserializedLambda(14, deserializedClass, proto),
                        ),
                        SourceOrigin.NONE,
                    )
                } else {
                    null
                }
            }

            8 -> {
                val participate = arg as Participate
                val viewModel = owner as VideoDetailViewModel
                // The result is reported to the view model first, before the Play Store check can
                // stop the flow.
                viewModel.onParticipateResult()
                val ad = bound as Ad
                if (ad.isCostPerInstall()) {
                    InstallPackages.insertPackageInfo(
                        VellezoSdk.getContext(),
                        ad.id,
                        ad.packageName,
                        participate.clickKey,
                    )
                }

                participate.completeDelayTime?.let {
                    val delayTime = Math.min(60, it.toInt())
                    val clickKey = participate.clickKey
                    val data = AODelayCpcData(clickKey, delayTime)
                    // The capped delay is kept in saved state under "delayCpc" instead of on a
                    // field.
                    viewModel.savedState.set("delayCpc", data)
                }

                val landingUrl = decode(participate.landingUrl)
                if (landingUrl.startsWith("market://", false)) {
                    if (!VellezoSdk.isPlayStoreAvailable()) {
                        viewModel.onParticipateError(AdDetailError.NOT_FOUND_PLAYSTORE)
                        return Unit
                    }
                }
                val loginProvider = VellezoSdk.initListener
                loginProvider?.onParticipateSuccess()
                when (ad.landingType) {
                    LandingType.IN_APP_BROWSER -> {
                        val title = ad.title.orEmpty()
                        viewModel.navigate(InAppLanding(landingUrl, title))
                    }

                    else -> {
                        // Only URLs with this prefix go through the child-ad lookup; every other
                        // URL is handed to navigation unchanged.
                        if (!landingUrl.startsWith("vellezo://offerwall/ads", false)) {
                            viewModel.navigate(Landing(landingUrl))
                        } else {
                            val path = Uri.parse(landingUrl).path
                            if (path != null) {
                                val pattern = Pattern.compile("/ads/(\\w+)/")
                                // Here the path must end with a slash: "/ads/123/" passes,
                                // "/ads/123" leaves the click without any landing.
                                if (pattern.matcher(path).matches()) {
                                    val matcher = Pattern.compile("/ads/(\\w+)/").matcher(path)
                                    val groups = ArrayList<String>()
                                    if (matcher.find()) {
                                        val groupCount = matcher.groupCount()
                                        for (groupIndex in 0..groupCount) {
                                            matcher.group(groupIndex)?.let {
                                                groups.add(it)
                                            }
                                        }
                                    }

                                    val adId = groups[1].toInt()

                                    val adService = AdRequests.service
                                    val request = adService.findChildAd(adId)
                                        .compose(ErrorAction(14))
                                    val disposable = request.subscribe(
                                        ConsumerAdapter(AdResultHandler(viewModel, 0), 6),
                                        ConsumerAdapter(DetailLauncher(viewModel, adId, 1), 7),
                                    )
                                    viewModel.disposables.add(disposable)
                                }
                            }
                        }
                    }
                }
                return Unit
            }

            9 -> {
                val intValue = (arg as Number).toInt()
                val typeMap = owner as TypeMap?
                if (typeMap != null) {
                    // Explicit qualifiers for the index take precedence over the defaults array.
                    val qualifiers = typeMap.qualifiersByIndex[intValue] as NullabilityQualifiers?
                    if (qualifiers != null) {
                        return qualifiers
                    }
                }
                val defaults = bound as Array<NullabilityQualifiers>
                // Out-of-range indexes fall back to the shared defaults: with 3 defaults, index 2
                // gives defaults[2], and -1 or 3 gives DEFAULT_QUALIFIERS.
                return if (intValue >= 0 && intValue <= defaults.size - 1) {
                    defaults[intValue]
                } else {
                    NullabilityQualifiers.DEFAULT_QUALIFIERS
                }
            }

            else -> {
                val resolver = owner as QualifierResolver
                val context = resolver.context
                val type = (bound as TypeOccurrence).type
                val annotation = arg as AnnotationInstance
                if (annotation is JavaAnnotationInstance) {
                    // Forced Java annotations, and every annotation in TYPE_PARAMETER_BOUNDS mode,
                    // count as type annotations without inspecting their targets.
                    if (annotation.isForced || resolver.mode == QualifierMode.TYPE_PARAMETER_BOUNDS) {
                        return true
                    }
                }
                if (type != null) {
                    val classifier = (type as ConcreteType).constructor().declaration()
                    // For primitive types the annotation counts only if its Target lists TYPE; a
                    // missing or empty Target yields false.
                    if (classifier != null && BuiltinClassifiers.primitiveTypeOf(classifier) != null) {
                        val targets = AnnotationArguments.argumentOf(annotation, BuiltinNames.TARGET)
                        if (targets != null) {
                            val names = AnnotationArguments.enumNames(targets, false)
                            if (names.isNotEmpty()) {
                                return names.any { it == "TYPE" }
                            }
                        }
                    }
                }
                return false
            }
        }
    }
}
