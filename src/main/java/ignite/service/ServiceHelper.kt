package ignite.service

import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Message
import android.os.Messenger
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import annotationloading.AnnotationLoader
import annotationmodel.AnnotationDescriptor
import annotationutil.AnnotationParameters
import appcore.AppInstance
import argumentcollection.ArgumentCollector
import background.BackgroundRunnable
import binaryclass.AnnotationArgumentVisitor
import binaryclass.AnnotationArrayArgumentVisitor
import binaryclass.AnnotationVisitor
import binaryclass.MemberSignature
import binarysource.BinarySource
import cachekeys.CacheKey
import com.belnerex.sdk.greenp.v3.R
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import computation.IndexedComputation
import constants.AnnotationConstant
import constants.ClassConstant
import constants.ClassLiteralValue
import constants.EnumConstant
import constants.NormalClassRef
import constants.TypedArrayConstant
import decryption.DecryptHandle
import deserialization.ClassData
import deserialization.ClassDataFinder
import deserialization.ClassSourceProvider
import deserialization.DeserializationComponents
import deserialized.ContainerRef
import deserialized.DeserializedClass
import descriptors.ClassDescriptor
import descriptors.ClassRequest
import descriptors.ModuleDescriptor
import descriptors.NotFoundClassesFunction
import descriptors.SourceElements
import encryption.EncryptHandle
import engine.CachedResource
import engine.EngineThreadFactory
import engine.Resource
import engine.ResourceListener
import engine.ResourceReference
import installations.InstallationsProvider
import introspect.AnnotatedAccessor
import introspect.PropertyInfo
import jsonio.JsonWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lambdas.IndexedLambda
import listutil.ListCompaction
import logging.TagLogger
import mapser.MapValueSerializer
import membervisitors.MemberAnnotationVisitor
import metadata.NameResolver
import nameresolution.NameResolverExtensions
import names.ClassId
import names.Name
import params.VariableDescriptor
import proto.ClassProto
import proto.EnumEntryProto
import proto.PackageProto
import protonames.ProtoNameResolver
import remoteconfig.CacheClient
import remoteconfig.FetchHandler
import remoteconfig.MetadataClient
import remoteconfig.RealtimeHandler
import serialization.SerializationContext
import serialization.ValueSerializer
import sessions.SessionConnection
import storage.MemoizedFunction
import storage.NotNullLazyValue
import storage.StorageManager
import watchdog.PropertyChangeReceiver
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.ArrayDeque
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ScheduledExecutorService
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlin.coroutines.CoroutineContext

/**
 * Shared holder whose four slots are interpreted according to [mode].
 */
class ServiceHelper : ViewBinding, ClassDataFinder, AnnotationVisitor, AnnotationArgumentVisitor,
    AnnotationArrayArgumentVisitor {

    /**
     * Methods cast the slots as their own mode expects. Calling one on a holder built for another
     * mode throws ClassCastException.
     */
    var mode: Int = 0

    var source: Any? = null
    var target: Any? = null
    var extra: Any? = null
    var store: Any? = null

    constructor(
        mode: Int,
        flag: Boolean
    ) {
        this.mode = mode
    }
    constructor(source: Any?, target: Any?, extra: Any?, store: Any?, mode: Int) {
        this.mode = mode
        this.source = source
        this.target = target
        this.extra = extra
        this.store = store
    }
    constructor(
        storageManager: StorageManager,
        module: ModuleDescriptor
    ) {
        this.mode = 3
        this.source = storageManager
        this.target = module
        // extra wraps function index 1 and store wraps index 0. resolveClass goes through store.
        this.extra = storageManager.createMemoizedFunction(NotFoundClassesFunction(this, 1))
        this.store = storageManager.createMemoizedFunction(NotFoundClassesFunction(this, 0))
    }
    constructor(
        proto: PackageProto,
        nameResolver: NameResolver,
        metadataVersion: BinaryVersionHolder.Type,
        classSource: ClassSourceProvider
    ) {
        this.mode = 15
        this.source = nameResolver
        this.target = metadataVersion
        this.extra = classSource
        // source must be set before this line, because the map keys are computed through it.
        this.store = (proto.classList as Iterable<ClassProto>).associateBy {
            NameResolverExtensions.getClassId(this.source as NameResolver, it.fqName)
        }
    }
    constructor(property: PropertyInfo, accessor: AnnotatedAccessor, serializer: ValueSerializer) {
        this.mode = 11
        this.target = accessor
        this.source = property
        this.extra = serializer
        // store stays null for other serializers. update then falls back to extra.
        if (serializer is MapValueSerializer) {
            this.store = serializer
        }
    }
    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            4 -> source = generateRequestId()
            8 -> {
                val executor: Executor = Executors.newSingleThreadExecutor(EngineThreadFactory())
                target = HashMap<CacheKey, ResourceReference>()
                extra = ReferenceQueue<CachedResource>()
                source = executor
                // The map and queue are assigned before the runnable starts, so it never sees them
                // unset.
                executor.execute(BackgroundRunnable(this, 6))
            }
            10 -> {
                source = null
                TagLogger.debug("%s : create specs", "KeyGeneratorSpecCreator")
                // Randomized encryption is turned off because encrypt supplies its own IV. The key
                // store would reject a caller-provided IV otherwise.
                store = KeyGenParameterSpec.Builder("dtx_ignite_service_storage", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false).build()
            }
            else -> {
                source = null
                target = null
                extra = null
                store = ArrayDeque<Any?>()
            }
        }
    }
    constructor(value: Any?) {
        this.mode = 16
        this.target = value
    }
    constructor(context: CoroutineContext) {
        this.mode = 13
        this.source = context
        // Capacity 20 bounds how many messages wait until sendMessage drains them.
        extra = LinkedBlockingDeque<Message>(20)
        store = SessionConnection(this, 0)
    }
    constructor(
        executor: ExecutorService
    ) {
        this.mode = 14
        // The tail starts as an already completed task, so the first queued job runs at once.
        // extra is the lock object for the chain.
        val task: Task<Void> = Tasks.forResult(null)
        this.target = task
        this.extra = Any()
        this.store = ThreadLocal<Any?>()
        source = executor
        executor.execute(BackgroundRunnable(this, 8))
    }
    constructor(
        app: AppInstance,
        installations: InstallationsProvider,
        fetchHandler: FetchHandler,
        cacheClient: CacheClient,
        context: Context,
        namespace: String,
        metadataClient: MetadataClient,
        executor: ScheduledExecutorService
    ) {
        this.mode = 6
        // The same set is held here and by the handler, so both see the same contents.
        val set = LinkedHashSet<Any?>()
        this.source = set
        this.target = RealtimeHandler(app, installations, fetchHandler, cacheClient, context, namespace, set, metadataClient, executor)
        this.extra = context
        this.store = executor
    }
    constructor(
        visitor: MemberAnnotationVisitor,
        signature: MemberSignature
    ) {
        this.mode = 20
        this.store = visitor
        this.mode = 20
        this.extra = visitor
        this.source = signature
        this.target = ArrayList<Any?>()
    }
    constructor(loader: AnnotationLoader, name: Name?, collector: ArgumentCollector) {
        this.mode = 22
        this.target = loader
        this.extra = name
        this.store = collector
        this.source = ArrayList<Any?>()
    }
    constructor(collector: ArgumentCollector, parent: ServiceHelper, annotations: ArrayList<Any?>) {
        this.mode = 21
        this.target = collector
        this.extra = parent
        this.store = annotations
        this.source = collector
    }
    constructor(owner: DeserializedClass) {
        this.mode = 17
        this.store = owner
        this.source = (owner.classProto.enumEntryList as Iterable<EnumEntryProto>).associateBy {
            NameResolverExtensions.getName(owner.context.nameResolver as ProtoNameResolver, it.name)
        }
        // store was assigned first because this and the following lines read the owner back from
        // it.
        val descriptor = store as DeserializedClass
        this.target = (descriptor.context.components as DeserializationComponents).storageManager
            .createNullableMemoizedFunction(IndexedLambda(7, this, descriptor))
        val storageManager = ((store as DeserializedClass).context.components as DeserializationComponents).storageManager
        val compute = IndexedComputation(this, 3)
        this.extra = NotNullLazyValue(storageManager, compute)
    }
    /**
     * The copy is a mode 16 holder carrying only target. The other slots start null.
     */
    fun copy(): ServiceHelper = ServiceHelper(target)

    /**
     * Values may be null. A slot holding a non-String throws ClassCastException.
     */
    fun buildRequestParams(): HashMap<String, String?> {
        val data: HashMap<String, String?> =
            hashMapOf("request_id" to source as String?, "action_id" to target as String?, "tab_slug" to extra as String?, "tag_slug" to store as String?)
        return data
    }
    /**
     * Runs jobs one after another on the executor. The lock on extra makes reading and replacing
     * the tail atomic. The returned task carries the job's result or failure. The stored tail is a
     * continuation that yields null whatever happened, so one failing job doesn't fail the jobs
     * queued after it.
     */
    fun enqueueCallable(job: Callable<*>): Task<*> {
        synchronized(extra!!) {
            val t1 = (target as Task<Any?>).continueWith(source as Executor) { job.call() }
            target = t1.continueWith(source as Executor) { null }
            return t1
        }
    }
    /**
     * Same serial chaining as enqueueCallable, but the job returns a Task. The next job waits
     * until that inner task completes, not just until the call returns.
     */
    fun enqueueCallableAsync(job: Callable<*>): Task<*> {
        synchronized(extra!!) {
            val t1 = (target as Task<Any?>).continueWithTask(source as Executor) { job.call() as Task<Any?> }
            target = t1.continueWith(source as Executor) { null }
            return t1
        }
    }
    /**
     * Removes the key under the lock, but calls the listener outside it. Only cacheable references
     * that still hold a resource produce a release callback.
     */
    fun unregister(reference: ResourceReference) {
        val resource: Resource
        synchronized(this) {
            (this.target as HashMap<*, *>).remove(reference.key)
            if (!reference.isCacheable) return
            resource = reference.resource ?: return
        }
        val released = CachedResource(resource, true, false, reference.key, store as ResourceListener)
        (store as ResourceListener).onResourceReleased(reference.key, released)
    }
    /**
     * Classes were indexed by ClassId at construction. An id not found there gives null.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val classProto = (store as LinkedHashMap<ClassId, ClassProto>)[classId] ?: return null
        val nameResolver = source as NameResolver
        val metadataVersion = target as BinaryVersionHolder.Type
        (extra as ClassSourceProvider).invoke(classId)
        val noSource = SourceElements.NO_SOURCE
        return ClassData(nameResolver, classProto, metadataVersion, noSource)
    }
    /**
     * When a key is replaced, the old reference loses its resource and is cleared, so it can never
     * hand that resource out again.
     */
    @Synchronized
    fun register(key: CacheKey, resource: CachedResource) {
        val newReference = ResourceReference(key, resource, extra as ReferenceQueue<CachedResource>)
        val oldReference = (target as HashMap<CacheKey, ResourceReference>).put(key, newReference)
        if (oldReference != null) {
            oldReference.resource = null
            oldReference.clear()
        }
    }
    fun containsClass(r: ContainerRef): Boolean =
        (target as ContainerRef) == r || (source?.let { (it as ServiceHelper).containsClass(r) } ?: false)
    override fun getRoot(): View = source as ConstraintLayout

    override fun visitAnnotation(classId: ClassId, sourceElement: BinarySource): AnnotationArgumentVisitor? {
        return ((extra as MemberAnnotationVisitor).loader as AnnotationLoader).loadAnnotation(classId, sourceElement, target as ArrayList<Any?>)
    }

    override fun visitTypeAnnotation(classId: ClassId, name: Name): AnnotationArgumentVisitor? {
        return (source as ArgumentCollector).visitTypeAnnotation(classId, name)
    }
    fun loadAnnotations(index: Int, classId: ClassId, sourceElement: BinarySource): ArgumentCollector {
        val signature = source as MemberSignature
        // The parameter key is the member signature plus "@" and the index. For example, "foo(I)V"
        // with index 0 becomes "foo(I)V@0".
        val parameterSignature = MemberSignature(signature.signature + "@" + index)
        val visitor = store as MemberAnnotationVisitor
        val annotations = visitor.memberAnnotations as HashMap<MemberSignature, MutableList<Any?>>
        var list = annotations[parameterSignature]
        // The list is created once per parameter and shared by all annotations loaded onto it.
        if (list == null) {
            list = ArrayList()
            annotations.put(parameterSignature, list)
        }
        return (visitor.loader as AnnotationLoader).loadAnnotation(classId, sourceElement, list)
    }

    /**
     * A nested annotation gets a mode 21 holder with this as parent, so its visitEnd appends to
     * this.source.
     */
    override fun visitAnnotationStart(classId: ClassId): AnnotationArgumentVisitor? {
        val list = ArrayList<Any?>()
        val collector = (target as AnnotationLoader).loadAnnotationArgument(classId, SourceElements.NO_SOURCE, list)
        return ServiceHelper(collector, this, list)
    }

    override fun addArgument(value: ClassLiteralValue) {
        (source as ArrayList<Any?>).add(ClassConstant(NormalClassRef(value)))
    }

    override fun addValue(value: Any?) {
        (source as ArrayList<Any?>).add(AnnotationLoader.createArgument(target as AnnotationLoader, extra as Name?, value))
    }

    override fun addEnumEntry(enumClassId: ClassId, entryName: Name) {
        (source as ArrayList<Any?>).add(EnumConstant(enumClassId, entryName))
    }

    override fun visitAnnotationTypeField(name: Name, enumClassId: ClassId, entryName: Name) {
        (source as ArgumentCollector).visitAnnotationTypeField(name, enumClassId, entryName)
    }

    override fun visitParameter(name: Name): AnnotationArrayArgumentVisitor? {
        return (source as ArgumentCollector).visitParameter(name)
    }

    override fun visitValueArgument(name: Name, value: Any?) {
        (source as ArgumentCollector).visitValueArgument(name, value)
    }

    override fun visitArrayArgument(name: Name, value: ClassLiteralValue) {
        (source as ArgumentCollector).visitArrayArgument(name, value)
    }
    override fun visitEnd() {
        when (mode) {
            20 -> {
                val collected = target as ArrayList<Any?>
                // Empty lists are not stored, so a member without annotations gets no entry.
                if (!collected.isEmpty()) {
                    ((extra as MemberAnnotationVisitor).memberAnnotations as HashMap<MemberSignature, Collection<Any?>>)
                        .put(source as MemberSignature, collected)
                }
            }
            // single() requires exactly one collected descriptor and throws on zero or several.
            // The result goes into the parent holder's list.
            21 -> {
                (target as ArgumentCollector).visitEnd()
                ((extra as ServiceHelper).source as ArrayList<Any?>)
                    .add(AnnotationConstant((store as ArrayList<*>).single() as AnnotationDescriptor))
            }
            else -> {
                val collector = store as ArgumentCollector
                val name = extra as Name?
                val elements = source as ArrayList<Any?>
                // Without a name the collected elements are discarded.
                if (name == null) return

                val parameter = AnnotationParameters.findAnnotationParameter(name, collector.annotationClass as ClassDescriptor)

                if (parameter != null) {
                    val arguments = collector.arguments as HashMap<Name, Any?>
                    val list = ListCompaction.compact(elements)
                    val type = (parameter as VariableDescriptor).type
                    arguments.put(name, TypedArrayConstant(list, type))
                } else if ((collector.loader as AnnotationLoader).isRepeatableContainer(collector.annotationClassId as ClassId) &&
                    name.asString() == "value"
                ) {
                    // Unwrap the annotations held by a repeatable container's "value" array
                    val list = ArrayList<AnnotationConstant>()
                    // Only AnnotationConstant elements are kept. Any other element in the
                    // container's value array is skipped.
                    for (element in elements) {
                        if (element is AnnotationConstant) {
                            list.add(element)
                        }
                    }
                    val result = collector.result as MutableCollection<AnnotationDescriptor>
                    for (annotation in list) {
                        result.add(annotation.value as AnnotationDescriptor)
                    }
                }
            }
        }
    }

    fun resolveClass(classId: ClassId, dependencies: List<Any>): ClassDescriptor {
        return (store as MemoizedFunction<ClassRequest, Any?>).invoke(ClassRequest(classId, dependencies)) as ClassDescriptor
    }

    fun queueMessage(message: Message) {
        val queue = extra as LinkedBlockingDeque<Message>
        // offer never blocks. Once the deque holds 20 messages, new ones are dropped.
        if (queue.offer(message)) {
            Log.d("SessionLifecycleClient", "Queued message ${message.what}. Queue size ${queue.size}")
        } else {
            Log.d("SessionLifecycleClient", "Failed to enqueue message ${message.what}. Dropping.")
        }
    }

    fun update(bean: Any?, gen: JsonWriter, provider: SerializationContext) {
        val accessor = target as AnnotatedAccessor
        // A null value writes nothing. A value that isn't a Map is reported and then throws.
        val value = accessor.getValue(bean) ?: return
        if (value !is Map<*, *>) {
            provider.reportBadDefinition("Value returned by 'any-getter' ${accessor.getName()}() not java.util.Map but ${value.javaClass.name}")
            throw NullPointerException()
        }
        val mapSerializer = store as MapValueSerializer?
        if (mapSerializer != null) {
            mapSerializer.serializeFields(value, gen, provider)
            return
        }
        (extra as ValueSerializer).serialize(value, gen, provider)
    }
    /**
     * Drains everything queued and adds msgId. The launched block keeps only the message with the
     * greatest getWhen() for each code and sends them in getWhen() order. For example, queued
     * codes 1, 2, 1 send one code-2 message and only the later code-1 message. If target is null,
     * nothing is sent and the drained messages are gone.
     */
    fun sendMessage(msgId: Int) {
        val queued = ArrayList<Message>()
        (extra as LinkedBlockingDeque<Message>).drainTo(queued)
        val msg = Message.obtain(null, msgId, 0, 0)
        queued.add(msg)
        CoroutineScope(source as CoroutineContext).launch {
            // Only the newest queued message of each code is delivered, oldest first
            queued.map { it.what }.distinct()
                .mapNotNull { findLatestMessage(this@ServiceHelper, queued, it) }
                .sortedBy { it.getWhen() }
                .forEach { (target as Messenger?)?.send(it) }
        }
    }
    fun hasAccessNetworkStatePermission(context: Context): Boolean {
        // The permission check runs once and is cached in extra. Later calls ignore the context
        // they are given.
        if ((extra as Boolean?) == null) {
            extra = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED
        }
        if (!(extra as Boolean) && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest")
        }
        return extra as Boolean
    }
    fun hasWakeLockPermission(context: Context): Boolean {
        // Cached in target after the first check, like the network-state permission.
        if ((target as Boolean?) == null) {
            target = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED
        }
        if (!(target as Boolean) && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest")
        }
        return target as Boolean
    }
    /**
     * Returns true when the token was seen before. The first two distinct tokens are kept in
     * source and extra; a set is built only on the third. For example, "a", "b", "a" gives false,
     * false, true. Then "c", "c" gives false, true, and the set now holds a, b, c.
     */
    fun isDuplicateToken(token: String): Boolean {
        return if (source == null) {
            source = token
            false
        } else {
            if (token != source as String) {
                if (extra == null) {
                    extra = token
                    return false
                } else if (token == extra as String) {
                    return true
                }

                // Past two distinct tokens, switch to a set
                if (store == null) {
                    // The set is seeded with the two tokens already held, so earlier tokens are
                    // still recognized after the switch.
                    val set = HashSet<String>(16)
                    store = set
                    set.add(source as String)
                    (store as HashSet<String>).add(extra as String)
                }

                !(store as HashSet<String>).add(token)
            } else true
        }
    }
    @Throws(IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
        NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    /**
     * Returns null until initialize has set the handles. The iv must be the same bytes encrypt
     * produced for this ciphertext, and the tag length must match encrypt's 128 bits.
     */
    fun decrypt(encrypted: String, iv: ByteArray): String? {
        if ((extra as DecryptHandle?) != null) {
            val key = source as SecretKey
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val gcmParameterSpec = GCMParameterSpec(128, iv)
            cipher.init(Cipher.DECRYPT_MODE, key, gcmParameterSpec)
            val encryptedBytes = Base64.decode(encrypted, Base64.DEFAULT)
            val inputStream = ByteArrayInputStream(encryptedBytes)
            val cipherInputStream = CipherInputStream(inputStream, cipher)
            val values = ArrayList<Byte>()
            while (true) {
                val nextByte = cipherInputStream.read()
                if (nextByte == -1) {
                    break
                } else {
                    values.add(nextByte.toByte())
                }
            }
            val bytes = ByteArray(values.size) { i -> values[i] }
            val decrypted = String(bytes, charset("UTF-8"))
            return decrypted
        }
        return null
    }
    @Throws(IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
        NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    /**
     * Returns null until initialize has set the handles. Otherwise it returns Pair(IV,
     * ciphertext), both Base64. The first element must be decoded and passed back to decrypt as
     * iv.
     */
    fun encrypt(data: String): Pair<String, String>? {
        if ((target as EncryptHandle?) != null) {
            val key = source as SecretKey
            // A fresh 12-byte IV is made on every call. GCM must never reuse an IV with the same
            // key.
            val iv = SecureRandom().generateSeed(12)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val gcmParameterSpec = GCMParameterSpec(128, iv)
            cipher.init(Cipher.ENCRYPT_MODE, key, gcmParameterSpec)
            val cipherOutputStream = ByteArrayOutputStream()
            val cipherOutputStream2 = CipherOutputStream(cipherOutputStream, cipher)
            cipherOutputStream2.write(data.toByteArray(charset("UTF-8")))
            // Closing the cipher stream flushes the final block and appends the 128-bit tag.
            // Reading the bytes before this would lose them.
            cipherOutputStream2.close()
            val encryptedBytes = cipherOutputStream.toByteArray()
            cipherOutputStream.close()
            val encrypted = Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
            return Pair(Base64.encodeToString(iv, Base64.DEFAULT), encrypted)
        }
        return null
    }
    fun initialize() {
        when (mode) {
            10 -> {
                TagLogger.debug("%s : init", "EncryptionManager")
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                // A key is generated only when the alias is missing. The existing key is reused so
                // earlier ciphertexts stay decryptable.
                if (!keyStore.containsAlias("dtx_ignite_service_storage")) {
                    val keyGenerator: KeyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                    keyGenerator.init(store as KeyGenParameterSpec?)
                    keyGenerator.generateKey()
                }
                val secretKey = keyStore.getKey("dtx_ignite_service_storage", null)
                // The handles are set only when a SecretKey was read back. Otherwise encrypt and
                // decrypt keep returning null.
                if (secretKey is SecretKey) {
                    source = secretKey
                    target = EncryptHandle(8)
                    extra = DecryptHandle(8)
                }
            }
            else -> {
                TagLogger.debug("%s : start", "OneDTPropertyWatchdog")
                val context = target as Context?
                if (context != null) {
                    val receiver = source as PropertyChangeReceiver?
                    if (receiver != null && !receiver.registered) {
                        val filter = IntentFilter("com.dt.ignite.service.action.PROPERTY_CHANGED")
                        if (Build.VERSION.SDK_INT >= 33) {
                            androidx.test.runner.a_2.q(context, receiver, filter)
                        } else {
                            context.registerReceiver(receiver, filter)
                        }
                        (source as PropertyChangeReceiver).registered = true
                    }
                }
            }
        }
    }
    override fun toString(): String {
        return when (mode) {
            4 -> {
                val requestId = source as String?
                val actionId = target as String?
                val tabSlug = extra as String?
                val tagSlug = store as String?
                "\nrequestId: $requestId\nactionId: $actionId\ntabSlug: $tabSlug\ntagSlug: $tagSlug"
            }
            else -> super.toString()
        }
    }
    companion object {
        @JvmField
        var instance: ServiceHelper? = null
        @JvmStatic
        fun findLatestMessage(r: ServiceHelper, messages: ArrayList<Message>, what: Int): Message? {
            // Several messages with the same code and equal getWhen() return one of them. No
            // matching code gives null.
            return messages.filter { it.what == what } // Filter messages by the provided 'what' value.
                .maxByOrNull { it.getWhen() } // Find the message with the maximum 'when' value.
        }
        @JvmStatic
        @Synchronized
        fun getInstance(): ServiceHelper {
            // Synchronized so concurrent first calls create one instance. Mode 0 leaves store as
            // an empty ArrayDeque.
            if (instance == null) {
                instance = ServiceHelper(0)
            }
            return instance!!
        }
        @JvmStatic
        fun bind(view: View): ServiceHelper {
            // id always names the view looked up last, so the exception reports the first view
            // that was missing.
            var id = R.id.txtAdvertiserName
            val textView = ViewBindings.findChildViewById<GreenpTextView>(view, id)
            if (textView != null) {
                id = R.id.txtAdvertiserNextTag
                val textView2 = ViewBindings.findChildViewById<GreenpTextView>(view, id)
                if (textView2 != null) {
                    id = R.id.txtAdvertiserRewardAmount
                    if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                        id = R.id.txtAdvertiserSummary
                        val textView3 = ViewBindings.findChildViewById<GreenpTextView>(view, id)
                        if (textView3 != null) {
                            // Mode 2: source is the root, and the three text views go to target,
                            // extra and store.
                            return ServiceHelper(view as ConstraintLayout, textView, textView2, textView3, 2)
                        }
                    }
                }
            }

            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        @JvmStatic
        fun generateRequestId(): String {
            // The timestamp is reduced to whole seconds. For example, 12345678 ms gives "t12345-"
            // followed by a random UUID.
            val timeStamp: Long = System.currentTimeMillis()
            val randomUUID = UUID.randomUUID()
            return "t" + timeStamp / 1000 + "-" + randomUUID
        }
    }
}
