package app.util

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import callback.AdCallback
import co.vellezo.offerwall.data.AOVideoAd
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import config.AdConfig
import ignite.Brand
import ignite.IgniteConfig
import logging.Logger
import org.json.JSONObject
import app.ui.CornerOutlineProvider
import process.Process
import provider.Provider
import transition.ProviderTarget
import transition.Transition
import transition.TransitionContext
import transition.TransitionTarget
import java.util.concurrent.Callable
import kotlin.math.max
import kotlin.math.min

abstract class OfferUtils() {

    constructor(variant: Int) : this()

    abstract fun loadAd(
        context: Context,
        placement: String,
        config: AdConfig,
        brand: Brand,
        callback: AdCallback
    )

    abstract fun initAd(context: Context, config: AdConfig, brand: Brand, callback: AdCallback)

    abstract fun getVersion(): Int

    abstract fun shouldDismissOnFling(velocityY: Float): Boolean

    abstract fun isViewDismissable(view: View?): Boolean

    abstract fun shouldConsumeFling(velocityX: Float, velocityY: Float): Boolean

    abstract fun canHandleFling(view: View?, velocityY: Float): Boolean

    abstract fun setSwipeMargin(params: ViewGroup.MarginLayoutParams?, margin: Int)

    abstract fun setSwipeMargins(params: ViewGroup.MarginLayoutParams?, start: Int, end: Int)

    abstract fun getSwipeMargin(params: ViewGroup.MarginLayoutParams?): Int

    abstract fun getAlphaForOffset(offset: Int): Float

    abstract fun createTransition(target: TransitionTarget, context: TransitionContext): Transition

    abstract fun createProvider(view: ProviderTarget, context: TransitionContext): Provider

    abstract fun getSwipeDirection(): Int

    abstract fun getEndMargin(params: ViewGroup.MarginLayoutParams?): Int


    abstract fun getExpandedOffset(): Int

    abstract fun getCollapsedOffset(): Int

    abstract fun getScrollRange(): Int

    abstract fun getViewOffset(view: View?): Int

    abstract fun getDependencyHeight(parent: CoordinatorLayout?): Int

    companion object {

        @JvmStatic
        fun mapStrategy(strategy: Int): Int {
            // Only ordinals 0 to 2 are mapped; any other ordinal throws.
            val ordinal = com.bumptech.glide.h_2.c(strategy)
            return when (ordinal) {
                0 -> 3
                1 -> 1
                2 -> 2
                else -> throw ba.m_2(2)
            }
        }

        @JvmStatic
        fun checkRange(fromIndex: Int, toIndex: Int, size: Int) {
            // The bounds check runs before the order check. So (5, 3, 2) throws
            // IndexOutOfBoundsException, not IllegalArgumentException. An empty range such as
            // (size, size) passes.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun coerceCapacity(expectedSize: Int, minimum: Int): Int {
            // A minimum above the cap fails here rather than being silently lowered.
            require(minimum <= 1073741823) {
                com.bumptech.glide.e.w("min (%s) must be less than or equal to max (%s)", minimum, 1073741823)
            }
            // Examples: (-5, 16) gives 16, and (2_000_000_000, 16) gives the cap 1073741823.
            return min(max(expectedSize, minimum), 1073741823)
        }

        @JvmStatic
        fun parseIgniteConfig(config: JSONObject?): IgniteConfig {
            var igniteVersion = ""
            var getPropertySupported = false
            try {
                // A null config throws here and is caught below, so the result is
                // IgniteConfig(false, ""). The same catch covers a null feature entry, which keeps
                // any igniteVersion already read.
                if (config!!.has("data")) {
                    val data = config.optJSONObject("data")
                    if (data != null) {
                        igniteVersion = data.optString("igniteVersion", "")
                        if (data.has("features")) {
                            val features = data.optJSONArray("features")
                            if (features != null) {
                                // Entries are scanned from last to first, stopping at the first
                                // GET_PROPERTY match. A null entry met before a match ends the
                                // scan through the catch.
                                for (i in features.length() - 1 downTo 0) {
                                    val feature = features.optJSONObject(i)
                                    val featureType: String = if (feature!!.has("type")) {
                                        feature.optString("type", "")
                                    } else {
                                        ""
                                    }
                                    // The match ignores case, so "get_property" counts. An entry
                                    // without "type" compares as "" and never matches.
                                    if ("GET_PROPERTY".equals(
                                            featureType,
                                            ignoreCase = true
                                        )
                                    ) {
                                        getPropertySupported = true
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.log("IgniteVersionParser: exception on parse: %s", e.message)
            }

            return IgniteConfig(getPropertySupported, igniteVersion)
        }

        @JvmStatic
        fun reportUndeliverable(throwable: Throwable?) {
            // A null error is replaced by a NullPointerException so the handler below always gets
            // a non-null Throwable.
            var thrownError = throwable ?: NullPointerException(
                "onError called with null. Null values are generally not allowed in 2.x operators and sources."
            )
            when (thrownError) {
                is jb.d,
                is jb.c,
                is IllegalStateException,
                is NullPointerException,
                is IllegalArgumentException,
                is jb.b -> {
                    // pass-through
                }
                else -> {
                    // Types outside the list above are passed to gd.u_2 together with the message
                    // and the original error, which goes as the second argument.
                    thrownError = gd.u_2(
                        "The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling | $thrownError",
                        thrownError
                    )
                }
            }

            thrownError.printStackTrace()

            // The error goes straight to the current thread's uncaught handler rather than being
            // thrown, so it does not unwind into the caller.
            val t = Thread.currentThread()
            t.uncaughtExceptionHandler.uncaughtException(t, thrownError)
        }

        @JvmStatic
        fun requireNonNegative(value: Int, field: String) {
            require(value >= 0) { "$field cannot be negative but was: $value" }
        }

        @JvmStatic
        fun getSameUidProcesses(context: Context): ArrayList<Process> {
            val processList = ArrayList<Process>()

            val uid = context.applicationInfo.uid
            val currentObjectProcessName = context.applicationInfo.processName
            val runningAppProcessInfoList =
                (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.runningAppProcesses.orEmpty()
                    .filterNotNull()

            for (runningAppProcessInfo in runningAppProcessInfoList) {
                if (runningAppProcessInfo.uid == uid) {
                    processList.add(
                        Process(
                            runningAppProcessInfo.processName,
                            runningAppProcessInfo.pid,
                            runningAppProcessInfo.importance,
                            runningAppProcessInfo.processName == currentObjectProcessName
                        )
                    )
                }
            }

            return processList
        }

        @JvmStatic
        fun clipToRoundedOutline(view: AppCompatImageView, radiusDp: Int) {
            val radius = e6.b.k(view.context, radiusDp)
            // The outline provider alone does not clip the drawn content; without clipToOutline
            // the image keeps square corners.
            view.clipToOutline = true
            view.outlineProvider = CornerOutlineProvider(radius, 1)
        }

        @JvmStatic
        fun createVideoDetailIntent(
            context: Context?,
            adId: Int,
            from: String?,
            videoType: String,
            ad: AOVideoAd?
        ): Intent {
            val intent = Intent(context, OfwVideoDetailActivity::class.java)
            intent.putExtra("ad_id", adId)
            intent.putExtra("from", from)
            intent.putExtra("video_type", videoType)
            intent.putExtra("ad_data", ad)
            return intent
        }

        @JvmStatic
        fun ve.m_2.getValue(p: xc.x_2): Any? = invoke()

        @JvmStatic
        fun createInvariantProjection(type: xc.y_2): xc.b0_2 =
            xc.b0_2(xc.c0_2.INVARIANT, type)


        @JvmStatic
        fun maxOf(i: Int, vararg va: Int): Int {
            // With no varargs the result is i.
            var result = i
            for (i1 in va.indices) {
                result = max(result, va[i1])
            }
            return result
        }

        @JvmStatic
        fun hasNoGetter(property: gd.k0_2): Boolean {
            return property.getter == null
        }

        @JvmStatic
        fun saturatedDuration(value: Long, origin: Long, unit: jf.c): Long {
            val result = value - origin
            // the subtraction overflowed
            if (((result xor value) and (result xor origin).inv()) < 0L) {
                val millis = jf.c.MILLISECONDS

                // Only units finer than milliseconds get this split. Millisecond and coarser units
                // fall through to infinityOfSign with the wrapped difference.
                if (unit.compareTo(millis) < 0) {
                    // compute whole milliseconds and the finer remainder separately
                    val factor = e6.b.f(1L, millis, unit)
                    // value equals (value / factor) * factor + value % factor, so the difference
                    // splits into whole-factor and remainder parts that cannot overflow on their
                    // own. With factor 1000, value 5_500 and origin 2_700: high = 5 - 2 = 3, low =
                    // 500 - 700 = -200, giving 3 * 1000 - 200 = 2800.
                    val high = value / factor - origin / factor
                    val low = value % factor - origin % factor

                    return jf.a_2.g(
                        com.bumptech.glide.e.D(high, millis),
                        com.bumptech.glide.e.D(low, unit)
                    )
                }
                return jf.a_2.j(infinityOfSign(result))
            }
            return com.bumptech.glide.e.D(result, unit)
        }

        @JvmStatic
        fun infinityOfSign(value: Long): Long {
            // Zero is treated as non-negative and gives b_3.
            return if (value < 0L) jf.a_2.c_3 else jf.a_2.b_3
        }

        /**
         * Schedulers를 가져오기 위한 core function
         */
        @JvmStatic
        fun <T> callScheduler(callable: Callable<T>): gb.w_2 {
            try {
                // A null result fails the check inside the try, so it is rethrown through xb.f_2.d
                // like any exception from call().
                val result = callable.call()
                mb.i_2.b(result, "Scheduler Callable result can't be null")
                return result as gb.w_2
            } catch (e: Throwable) {
                throw xb.f_2.d(e)
            }
        }


        @JvmStatic
        fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
            // The same instance, including both null, gives 0 without calling compareTo. A null
            // sorts before any non-null value.
            if (a === b) {
                return 0
            }
            if (a == null) {
                return -1
            }
            if (b == null) {
                return 1
            }
            // a's compareTo receives b unchecked, so both must be mutually comparable.
            @Suppress("UNCHECKED_CAST")
            return (a as Comparable<Any>).compareTo(b)
        }

        @JvmStatic
        fun getInternalName(klass: gd.e, typeMappingConfiguration: yd.e): String {
            val owner = klass.e_4()
            var name = klass.name
            // Where the name is null or name.b is set, fe.h_2.c is used instead.
            if (name == null || name.b) {
                name = fe.h_2.c
            }
            val jvmShortName = name.c()
            if (owner is gd.d0_2) {
                val fqName = (owner as jd.e0_2).e
                // A class in the root package maps to its bare short name.
                if (fqName.d()) {
                    return jvmShortName
                }
                // Package a.b with class C gives "a/b/C".
                return fqName.b().replace('.', '/') + "/" + jvmShortName
            }
            val containingClass = owner as? gd.e
                ?: throw IllegalArgumentException("Unexpected container: $owner for $klass")
            // Nested classes join with '$' after the container's name, e.g. "a/b/Outer$Inner".
            return getInternalName(containingClass, typeMappingConfiguration) + "$" + jvmShortName
        }

        @JvmStatic
        fun mapKotlinType(
            kotlinType: we.z_2,
            mode: yd.q_2,
            writeGenericType: qc.d
        ): Any {
            val configuration = yd.e.d_3
            val isForAnnotationParameter: Boolean = mode.c

            // suspend function types are mapped via a rebuilt function type
            if (com.bumptech.glide.d.x(kotlinType)) {
                // The last type argument is taken as the return type. It becomes the argument of
                // an extra parameter built from dd.p_2.a.n(), appended after the other parameter
                // types, and the rebuilt type is then mapped again.
                com.bumptech.glide.d.x(kotlinType)
                val builtIns = p2.g1_2.n(kotlinType)
                val annotations = kotlinType.annotations
                val receiverType = com.bumptech.glide.d.r(kotlinType)
                val contextReceivers = com.bumptech.glide.d.p(kotlinType)
                val parameterTypes =
                    (com.bumptech.glide.d.t(kotlinType) as Iterable<we.r0_2>).map { it.b() }
                val attributes = we.k0_2.c
                val continuationConstructor = dd.p_2.a.n()
                com.bumptech.glide.d.w(kotlinType)
                val returnType = (kotlinType.b0().last() as we.r0_2).b()
                return mapKotlinType(
                    com.bumptech.glide.d.m(
                        builtIns,
                        annotations,
                        receiverType,
                        contextReceivers,
                        parameterTypes + we.f_2.r(
                            listOf(p2.g1_2.c(returnType)),
                            attributes,
                            continuationConstructor,
                            false
                        ),
                        p2.g1_2.n(kotlinType).n(),
                        false
                    ).z0_3(kotlinType.t0()),
                    mode,
                    writeGenericType
                )
            }

            val simpleType = xe.g_2.h(kotlinType)
                ?: xe.g_2.g(kotlinType)?.let { xe.g_2.N(it) }
                ?: xe.g_2.h(kotlinType)!!
            val typeConstructor = xe.g_2.W(simpleType)

            // primitive, primitive array and Kotlin-to-Java mapped class types
            val predefinedType: Any? = if (!xe.g_2.y(typeConstructor)) {
                null
            } else {
                require(typeConstructor is we.o0_2) {
                    "ClassicTypeSystemContext couldn't handle: $typeConstructor, ${typeConstructor::class}"
                }
                val primitiveType = dd.i_2.s(typeConstructor.b() as gd.e)
                if (primitiveType != null) {
                    val jvmType: yd.i_2 = when (primitiveType.ordinal) {
                        0 -> yd.j.a
                        1 -> yd.j.b
                        2 -> yd.j.c_3
                        3 -> yd.j.d
                        4 -> yd.j.e_3
                        5 -> yd.j.f
                        6 -> yd.j.g
                        7 -> yd.j.h
                        else -> throw ba.m_2(2)
                    }
                    val isNullable = xe.g_2.H(kotlinType) || xe.g_2.u(kotlinType, pd.x_2.p)
                    z2.n_2.g(jvmType, isNullable)
                } else {
                    require(typeConstructor is we.o0_2) {
                        "ClassicTypeSystemContext couldn't handle: $typeConstructor, ${typeConstructor::class}"
                    }
                    val arrayPrimitiveType = dd.i_2.q(typeConstructor.b() as gd.e)
                    if (arrayPrimitiveType != null) {
                        val jvmPrimitiveType = ne.c.o.get(arrayPrimitiveType) as ne.c?
                        if (jvmPrimitiveType == null) {
                            ne.c.a(4)
                            throw NullPointerException()
                        }
                        yd.e.b("[" + jvmPrimitiveType.c())
                    } else {
                        require(typeConstructor is we.o0_2) {
                            "ClassicTypeSystemContext couldn't handle: $typeConstructor, ${typeConstructor::class}"
                        }
                        val classifier = typeConstructor.b()
                        if (classifier != null && dd.i_2.H(classifier)) {
                            require(typeConstructor is we.o0_2) {
                                "ClassicTypeSystemContext couldn't handle: $typeConstructor, ${typeConstructor::class}"
                            }
                            val fqName = me.d.h(typeConstructor.b() as gd.e)
                            val classId = fd.d.f(fqName)
                            if (classId == null) {
                                null
                            } else if (!mode.g && (fd.d.n as Iterable<fd.c>).any { it.a == classId }) {
                                null
                            } else {
                                yd.e.d(ne.b.b(classId).e())
                            }
                        } else {
                            null
                        }
                    }
                }
            }

            // For predefined types, writeGenericType is invoked with the result of z2.n_2.g using
            // mode.a, and that same value is returned.
            if (predefinedType != null) {
                val boxedType = z2.n_2.g(predefinedType, mode.a)
                writeGenericType.invoke(kotlinType, boxedType, mode)
                return boxedType
            }

            val constructor = kotlinType.s0()

            if (constructor is we.y_2) {
                // An intersection type is mapped through its representative. One without a
                // representative is rejected.
                val representative = constructor.a
                    ?: throw AssertionError(
                        "There should be no intersection type in existing descriptors, but found: " +
                            constructor.b_3.joinToString()
                    )
                return mapKotlinType(p2.g1_2.F(representative), mode, writeGenericType)
            }
            val descriptorClassifier = constructor.b()
                ?: throw UnsupportedOperationException("no descriptor for type constructor of $kotlinType")

            // Error classes map to "error/NonExistentClass" so mapping goes on instead of failing.
            if (ye.i_2.f(descriptorClassifier)) {
                val errorType = yd.e.d("error/NonExistentClass")
                descriptorClassifier as gd.e
                return errorType
            }

            val isClass = descriptorClassifier is gd.e
            if (isClass && dd.i_2.x(kotlinType)) {
                // An array type must have exactly one type argument.
                if (kotlinType.b0().size != 1) {
                    throw UnsupportedOperationException("arrays must have one type argument")
                }

                val projection = kotlinType.b0()[0] as we.r0_2
                val memberType = projection.b()
                // A projection of kind 2 gives java/lang/Object as the element without mapping
                // memberType.
                val elementType: Any = if (projection.a() == 2) {
                    yd.e.d("java/lang/Object")
                } else {
                    val projectionKind = projection.a()
                    // For annotation parameters the element keeps the caller's mode. Otherwise the
                    // mode is chosen by projection kind, falling back to mode when that slot is
                    // null.
                    val memberMode = if (isForAnnotationParameter) mode else {
                        when (com.bumptech.glide.h_2.c(projectionKind)) {
                            0 -> mode.i ?: mode
                            1 -> mode.h ?: mode
                            else -> mode.f ?: mode
                        }
                    }
                    mapKotlinType(memberType, memberMode, writeGenericType)
                }

                return yd.e.b("[" + yd.e.h(elementType as yd.j))
            }

            if (isClass) {
                descriptorClassifier as gd.e
                if (ie.g_2.b(descriptorClassifier) && !mode.b) {
                    val expandedType = we.c.d(kotlinType, HashSet()) as we.z_2?
                    if (expandedType != null) {
                        return mapKotlinType(
                            expandedType,
                            yd.q_2(mode.a, true, mode.c, mode.d, mode.e, mode.f, mode.g, mode.h, mode.i, 512),
                            writeGenericType
                        )
                    }
                }
                val type: yd.h_2 = if (isForAnnotationParameter && dd.i_2.b(descriptorClassifier, dd.n_2.P)) {
                    yd.e.d("java/lang/Class")
                } else {
                    var enumClassIfEnumEntry: gd.e = descriptorClassifier
                    enumClassIfEnumEntry.a()
                    // When f0() is 4, the containing declaration is named instead of the class
                    // itself.
                    if (enumClassIfEnumEntry.f0() == 4) {
                        enumClassIfEnumEntry = enumClassIfEnumEntry.e_4() as gd.e
                    }
                    val original = enumClassIfEnumEntry.a()
                    yd.e.d(getInternalName(original, configuration))
                }
                writeGenericType.invoke(kotlinType, type, mode)
                return type
            }

            if (descriptorClassifier is gd.p0_2) {
                val upperBound = p2.g1_2.w(descriptorClassifier)
                // A type parameter maps to its upper bound, made nullable when the use is
                // nullable. ff.c.g is passed in place of the caller's writeGenericType.
                return mapKotlinType(
                    if (kotlinType.t0()) p2.g1_2.z(upperBound) else upperBound,
                    mode,
                    ff.c.g
                )
            }

            // Anything else is only accepted when mode.j is set and the classifier is a ue.r_2,
            // which is mapped through z0().
            if (descriptorClassifier !is ue.r_2 || !mode.j) {
                throw UnsupportedOperationException("Unknown type $kotlinType")
            }
            return mapKotlinType(descriptorClassifier.z0(), mode, writeGenericType)
        }

    }


}
