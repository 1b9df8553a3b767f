package app.offerwall.util

import a4.ListFactory
import a6.ItemBinding
import a6.MutableWrapper
import a6.SerializableWrapper
import a6.ValueWrapper
import ad.FieldInfo
import ad.MethodInfo
import ad.ReflectionHelper
import ae.ProtoMessage
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import b3.StreamSource
import bd.MemberRef
import ce.NameResolver
import ce.TypeTable
import co.vellezo.offerwall.ui.web.VellezoOfwWebActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import dc.CoroutineScope
import dc.LazyValue
import de.JvmMethodSignature
import de.PropertySignature
import de.ProtoSignatures
import ec.ArrayUtils
import ec.CollectionUtils
import ee.SerializedSignature
import ee.SignatureSerializer
import fe.FqName
import ff.TypeList
import g3.TypeRegistry
import gb.OfferHost
import ib.CallbackObserver
import java.io.File
import java.io.IOException
import java.io.Reader
import java.io.Serializable
import java.io.StringWriter
import java.lang.reflect.Field
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.net.URL
import java.util.ArrayList
import app.timing.TimeUnitHolder
import o6.ListViewHolder
import ob.BannerPageChangeCallback
import app.util.ProtoReader
import p3.SerializerConfig
import pe.CompositeType
import pe.JavaType
import pe.NullableType
import pe.TypeConstants
import we.TypeElement
import xc.KCallable
import xc.KProperty
import y2.BindingContext
import y2.Deserializer
import y2.TypeBinding
import y2.TypeFactory
import y2.TypeReference
import yd.MemberSignature
import zb.OfferSubscriber

abstract class CommonUtils() {
	constructor(ignored: Int) : this()

	companion object {
		@JvmStatic
		fun getPackageNames(context: Context): List<String> {
			// Each entry is the fixed prefix plus a string resource, in this order.
			return ArrayUtils.listOf(
				arrayOf(
					"com.brarorio.android." + context.getString(2131952087),
					"com.brarorio.android." + context.getString(2131951704),
					"com.brarorio.android." + context.getString(2131951705),
					"com.brarorio.android." + context.getString(2131951708),
					"com.brarorio.android." + context.getString(2131951709),
					"com.brarorio.android." + context.getString(2131951710),
					"com.brarorio.android." + context.getString(2131951711),
					"com.brarorio.android." + context.getString(2131951712),
					"com.brarorio.android." + context.getString(2131951713),
					"com.brarorio.android." + context.getString(2131951706),
					"com.brarorio.android." + context.getString(2131951714),
					"com.brarorio.android." + context.getString(2131951707)
				)
			)
		}

		@JvmStatic
		fun requireNonNull(obj: Any?) {
			if (obj != null) return
			// A null argument always throws; any other value returns silently.
			throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
		}

		@JvmStatic
		fun checkTerminated(
			cancelled: Boolean, done: Boolean, srv: OfferHost,
			queue: ListViewHolder, cinfo: CallbackObserver?, `as`: BannerPageChangeCallback
		): Boolean {
			// Cancellation wins over error and completion and drops queued items. On this path
			// cinfo must be non-null, because the !! throws otherwise.
			if (`as`.cancelled) {
				queue.clear()
				cinfo!!.dispose()
				return true
			}
			if (cancelled) {
				// An error is reported before completion and clears the queue. Completion leaves
				// the queue untouched.
				val ex: Throwable? = `as`.error
				if (ex != null) {
					queue.clear()

					cinfo?.dispose()

					srv.onError(ex)
					return true
				} else if (done) {
					cinfo?.dispose()

					srv.onComplete()
					return true
				}
			}
			return false
		}

		@JvmStatic
		fun toErrorResult(result: BillingResult): CoroutineScope {
			return when (result.responseCode) {
				BillingClient.BillingResponseCode.OK -> CoroutineScope("OK", "OK")
				// Unlisted codes fall to the else branch with a generic message.
				BillingClient.BillingResponseCode.ERROR -> CoroutineScope("ERROR", "오류가 발생하였습니다.")
				BillingClient.BillingResponseCode.USER_CANCELED -> CoroutineScope("USER_CANCELED", "결제를 취소하였습니다.")
				BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> CoroutineScope(
					"BILLING_UNAVAILABLE",
					"결제가 불가능합니다. 결제 수단을 확인해주세요."
				)
				BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> CoroutineScope(
					"ITEM_UNAVAILABLE",
					"결제가능한 상품이 아닙니다."
				)
				BillingClient.BillingResponseCode.DEVELOPER_ERROR -> CoroutineScope("DEVELOPER_ERROR", "개발 오류.")
				BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> CoroutineScope(
					"ITEM_ALREADY_OWNED",
					"이미 구매한 상품입니다."
				)
				BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> CoroutineScope(
					"ITEM_NOT_OWNED",
					"구매가 확정되지 않았습니다."
				)
				BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> CoroutineScope(
					"SERVICE_DISCONNECTED",
					"결제 진행이 종료되었습니다."
				)
				BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> CoroutineScope(
					"FEATURE_NOT_SUPPORTED",
					"결제가 지원되지 않습니다."
				)
				BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> CoroutineScope(
					"SERVICE_TIMEOUT",
					"결제 시간이 초과되었습니다."
				)
				BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> CoroutineScope(
					"SERVICE_UNAVAILABLE",
					"결제가 불가능합니다. 관리자에게 문의해주세요."
				)
				else -> CoroutineScope("==UNKNOWN RESULT==", "오류가 발생하였습니다.")
			}
		}

		@JvmStatic
		fun convertDuration(sourceDuration: Double, sourceUnit: TimeUnitHolder, targetUnit: TimeUnitHolder): Double {
			// TimeUnit.convert truncates, so converting one source unit into a coarser target
			// gives 0. In that case the code divides by the inverse ratio: 1500 ms to seconds is
			// 1500 / 1000 = 1.5, while 2.5 s to ms is 2.5 * 1000 = 2500.0.
			val ratio: Long = targetUnit.timeUnit.convert(1L, sourceUnit.timeUnit)
			if (ratio > 0L) {
				return sourceDuration * ratio
			} else {
				return sourceDuration / sourceUnit.timeUnit.convert(1L, targetUnit.timeUnit)
			}
		}

		@JvmStatic
		fun convertLongDuration(sourceDuration: Long, sourceUnit: TimeUnitHolder, targetUnit: TimeUnitHolder): Long {
			// The result truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE
			// on overflow, so 1999 ms becomes 1 s.
			return targetUnit.timeUnit.convert(sourceDuration, sourceUnit.timeUnit)
		}

		@JvmStatic
		fun convertLongUnits(duration: Long, sourceUnit: TimeUnitHolder, targetUnit: TimeUnitHolder): Long {
			return targetUnit.timeUnit.convert(duration, sourceUnit.timeUnit)
		}

		@JvmStatic
		fun createCompositeType(message: String, types: Collection<TypeElement>): JavaType {
			val list = ArrayList<JavaType>(CollectionUtils.sizeOrDefault(types, 10))
			for (type in types) {
				list.add(type.toJavaType())
			}

			val javaTypes: TypeList<JavaType> = ListFactory.createList(list)

			var compositeType: JavaType = when (javaTypes.count) {
				0 -> {
					TypeConstants.EMPTY
				}
				1 -> {
					javaTypes[0]
				}
				else -> {
					CompositeType(message, javaTypes.toTypedArray())
				}
			}

			// Zero types give EMPTY and a single type is returned unwrapped. Only a real composite
			// is made nullable.
			if (javaTypes.count > 1) {
				compositeType = NullableType(compositeType)
			}

			return compositeType
		}

		@JvmStatic
		fun disableComponentsExcept(context: Context, manager: PackageManager, s: String, packageTable: List<String>) {
			for (item in packageTable) {
				// Every entry except an exact match for s is disabled. Names resolve against the
				// context's package, and DONT_KILL_APP keeps the process running.
				if (s != item)
					manager.setComponentEnabledSetting(
						ComponentName(
							context,
							item
						),
						PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
						PackageManager.DONT_KILL_APP
					)
			}
		}

		@JvmStatic
		fun dpToPx(context: Context, dp: Int): Int {
			val displayMetrics = context.resources.displayMetrics
			// The product truncates toward zero: a density of 2.75 with 15 dp gives 41.25, which
			// becomes 41.
			val dpValue = (displayMetrics.density * dp).toInt()

			return dpValue
		}

		@JvmStatic
		fun drainLoop(queue: ListViewHolder, srv: OfferSubscriber, cinfo: CallbackObserver?, `as`: BannerPageChangeCallback) {
			var missed: Int = 1 // Start iteration
			var d: Boolean

			var v: Any?
			var empty: Boolean

			while (true) {
				// This check runs before any poll, so a terminal state seen on entry stops
				// delivery of queued items.
				if (checkTerminated(`as`.done, queue.isEmpty(), srv, queue, cinfo, `as`)) {
					return
				}

				while (true) {
					d = `as`.done
					v = queue.poll()
					empty = v == null

					if (checkTerminated(d, empty, srv, queue, cinfo, `as`)) {
						return
					}

					if (empty) {
						// full barrier established by addAndGet
						missed = `as`.wip.addAndGet(-missed)

						if (missed == 0) {
							return
						}
						break
					}

					`as`.dispatch(srv, v)
				}
			}
		}

		/**
		 * Get the image cache directory.
		 */
		@JvmStatic
		fun getImageCacheDir(context: Context): File {
			val imageCacheDir = File(context.cacheDir, "image_cache")
			// The result of mkdirs is ignored, so the returned directory may not exist.
			if (!imageCacheDir.exists()) imageCacheDir.mkdirs()

			return imageCacheDir
		}

		@JvmStatic
		fun createWebIntent(context: Context, s: String, s1: String): Intent {
			val intent = Intent(context, VellezoOfwWebActivity::class.java)
			intent.putExtra("title", s1)
			intent.putExtra("url", s)

			return intent
		}

		@JvmStatic
		fun getJavaField(property: KProperty<*>): Field? {
			val fieldInfo: FieldInfo? = ReflectionHelper.toFieldInfo(property)
			if (fieldInfo != null) {
				// The field resolves lazily on first access. A property without field info gives
				// null.
				return (fieldInfo.lazyField as LazyValue<*>).value as Field?
			} else {
				return null
			}
		}

		@JvmStatic
		fun getJavaMethod(callable: KCallable<*>): Method? {
			val methodInfo: MethodInfo? = ReflectionHelper.toMethodInfo(callable)
			val descriptor: MemberRef? = methodInfo?.descriptor()
			val member: Member? = descriptor?.member()
			// A descriptor may resolve to a non-method member, which yields null.
			if (member is Method) {
				return member as Method?
			} else {
				return null
			}
		}

		@JvmStatic
		fun getPropertySignature(
			proto: ProtoMessage,
			nameResolver: NameResolver,
			typeTable: TypeTable,
			readAnnotationFlags: Boolean,
			readSyntheticMethod: Boolean,
			bleck: Boolean
		): MemberSignature? {
			val propertySignature: PropertySignature? = ProtoReader.getExtension(
				proto,
				ProtoSignatures.propertySignature
			) as PropertySignature?

			if (propertySignature != null) {
				if (readAnnotationFlags) {
					// When this path is taken and serialization yields null, the result is null.
					// The synthetic-method branch is not tried.
					val annotated: SerializedSignature? = SignatureSerializer.serialize(proto, nameResolver, typeTable, bleck)

					if (annotated != null) {
						return ArrayUtils.toMemberSignature(annotated)
					}
				} else if (readSyntheticMethod && (propertySignature.flags and 2) == 2) {
					val methodSignature: JvmMethodSignature = propertySignature.syntheticMethod
					val nameKey: Int = methodSignature.nameIndex
					val descKey: Int = methodSignature.descIndex

					// Name and descriptor are joined with no separator, for example "getFoo" +
					// "()I" gives "getFoo()I".
					return MemberSignature(
						nameResolver.getString(nameKey) + nameResolver.getString(descKey)
					)
				}
			}

			return null
		}

		// Bit 8 of the flags turns off readAnnotationFlags, bit 16 turns off readSyntheticMethod.
		@JvmStatic
		fun getPropertySignatureWithFlags(
			proto: ProtoMessage,
			nameResolver: NameResolver,
			typeTable: TypeTable,
			flags: Int
		): MemberSignature? {
			return getPropertySignature(proto, nameResolver, typeTable, (flags and 8) == 0, (flags and 0x10) == 0, true)
		}

		@JvmStatic
		fun makeSerializable(value: ValueWrapper): ValueWrapper {
			// Values that are already wrapped come back as the same object, so repeated calls
			// never nest wrappers.
			if (value is MutableWrapper) {
				return value
			}
			if (value is SerializableWrapper) {
				return value
			}
			if (value is Serializable) {
				return SerializableWrapper(value)
			}
			val wrapper = MutableWrapper()
			wrapper.value = value
			return wrapper
		}

		@JvmStatic
		@Throws(IOException::class)
		fun readBytes(url: URL): ByteArray {
			// use closes the stream even when reading throws.
			url.openStream().use { input ->
				return input.readBytes()
			}
		}

		@JvmStatic
		@Throws(IOException::class)
		fun readText(reader: Reader): String {
			val buffer = StringWriter()
			val charsBuffer = CharArray(DEFAULT_BUFFER_SIZE)

			var session = reader.read(charsBuffer)

			// read returns -1 only at end of input.
			while (session >= 0) {
				buffer.write(charsBuffer, 0, session)
				session = reader.read(charsBuffer)
			}

			return buffer.toString()
		}

		@JvmStatic
		fun dropPrefix(name: FqName, prefix: FqName): FqName {
			if (name != prefix && !prefix.isRoot()) {
				val nameString = name.asString()
				val prefixString = prefix.asString()
				// The prefix must end on a segment boundary, so "a.bc" is not under "a.b" and is
				// returned unchanged.
				if (!nameString.startsWith(prefixString, false) || nameString[prefixString.length] != '.') {
					return name
				}
			}
			// A root prefix returns name as is. Otherwise "a.b.c" minus "a.b" gives "c", and a
			// name equal to the prefix gives ROOT.
			if (!prefix.isRoot()) {
				if (name == prefix) {
					return FqName.ROOT
				}
				return FqName(
					name.asString().substring(
						prefix.asString().length + 1
					)
				)
			}
			return name
		}
	}

	abstract fun withView(clazz: Class<*>, m: TypeBinding): CommonUtils

	fun createWrapper(reference: TypeReference, factory: TypeFactory, context: BindingContext): ItemBinding {
		val binding = factory.createBinding(reference, context)
		return ItemBinding(24, binding, withView(reference.type, binding))
	}

	abstract fun createDeserializer(source: StreamSource, config: SerializerConfig, registry: TypeRegistry): Deserializer

	abstract fun findDefaultView(clazz: Class<*>): TypeBinding
}
