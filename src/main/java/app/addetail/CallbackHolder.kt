/*
 * Holds two untyped slots whose meaning is fixed by the constructor that ran. Most methods cast
 * the slots to the types they expect, so each method works only on a holder built for it. The
 * roles are: serializer caches keyed by class and type arguments, test failure and suite-finished
 * reporting through a notifier, building method signatures into a signature map, finding and
 * reading class data, a synchronized bucket registry with a subtype search, and dropping a
 * completion source from a tracker when a task completes.
 */
package app.addetail

import androidx.collection.ArrayMap
import androidx.lifecycle.viewModelScope
import classdata.ClassDataEntry
import classdata.ClassDataLookup
import classfinder.KotlinClassLookup
import co.vellezo.offerwall.data.AOAdDetailVideo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import description.TestDescription
import enhancement.EnhancementSignatures
import failures.MultipleFailuresException
import java.lang.ref.ReferenceQueue
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KClass
import kotlinclass.DescriptorResolver
import kotlinclass.SignatureKey
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import loader.LoaderRegistry
import lookup.findKotlinClass
import metadata.MetadataVersion
import names.ClassIdentifier
import names.SimpleName
import notification.TestFailure
import notification.TestListener
import notification.TestNotifier
import reflection.classIdOf
import registry.RegistryEntry
import serial.Serializer
import serialcache.ParametrizedSerializerClassValue
import serialcache.ParametrizedSerializerLookup
import serialcache.SerializerClassValue
import serialcache.SerializerLookup
import taskqueue.TaskTracker
import typeenhancement.FunctionSignatureBuilder
import typeenhancement.PredefinedEnhancement
import visitors.MethodAnnotationVisitor

@Suppress("UNCHECKED_CAST")
internal class CallbackHolder : DetailCallback, OnCompleteListener<Any?>, ClassDataLookup, SerializerLookup,
    ParametrizedSerializerLookup {

    /**
     * Methods cast these slots without checking, so calling a method on a holder from a
     * constructor meant for other roles fails with ClassCastException.
     */
    val primary: Any
    val secondary: Any

    constructor(primary: Any, secondary: Any) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Needs a holder from the single-lambda constructor, and returns the serializer cached for the
     * key's Java class.
     */
    override fun get(key: KClass<*>): Serializer<*>? =
        (secondary as SerializerClassValue).get(key.java).serializer

    override fun get(key: KClass<*>, types: ArrayList<*>): Result<Serializer<*>?> {
        val serializers = (secondary as ParametrizedSerializerClassValue).get(key.java).serializers
        // The first request for a given type-argument list calls the two-argument lambda and
        // stores its Result, failures included, so a throwing factory is not called again for
        // those same types.
        return serializers.getOrPut(types) {
            runCatching { (primary as (KClass<*>, List<*>) -> Serializer<*>?).invoke(key, types) }
        }
    }

    fun reportError(th: Throwable) {
        // Composite failures are flattened recursively, so each nested cause, even one inside
        // another composite, is reported as its own failure.
        if (th is MultipleFailuresException) {
            for (cause in Collections.unmodifiableList(th.failures)) {
                reportError(cause)
            }
            return
        }
        (this.primary as TestNotifier).fireTestFailure(TestFailure(this.secondary as TestDescription, th))
    }

    fun notifySuiteFinished() {
        val notifier = this.primary as TestNotifier
        val description = this.secondary as TestDescription
        val listeners: CopyOnWriteArrayList<TestListener> = notifier.listeners
        val size = listeners.size
        val succeeded = ArrayList<TestListener>(size)
        val failures = ArrayList<TestFailure>(size)
        // The loop runs over a snapshot of the copy-on-write list. A throwing listener does not
        // stop the others, and its exception is recorded against the MECHANISM description that
        // fireTestFailures receives.
        for (listener in listeners) {
            try {
                listener.testSuiteFinished(description)
                succeeded.add(listener)
            } catch (e: Exception) {
                failures.add(TestFailure(TestDescription.MECHANISM, e))
            }
        }
        notifier.fireTestFailures(succeeded, failures)
    }

    fun addFunction(name: String, block: (FunctionSignatureBuilder) -> Unit) {
        val signatures = (secondary as EnhancementSignatures).signatures
        // The block must fill the builder's parameters and return type, because the descriptor is
        // built from them right after it returns.
        val builder = FunctionSignatureBuilder(this, name)
        block(builder)
        val className = primary as String
        val parameters = builder.parameters
        val parameterTypes = parameters.map { it.first }
        val returnType = builder.returnType.first
        // Object types are written as "L<internal name>;", primitives stay as one letter
        val descriptor = name + "(" + parameterTypes.joinToString("") { if (it.length > 1) "L$it;" else it } + ")" +
            (if (returnType.length > 1) "L$returnType;" else returnType)
        // Example: className "a/B", name "get", parameter types "I" and "java/lang/String" and
        // return "Z" give the key "a/B.get(ILjava/lang/String;)Z". A later call with the same key
        // replaces the stored enhancement.
        val signature = "$className.$descriptor"
        val returnInfo = builder.returnType.second
        val parameterInfos = parameters.map { it.second }
        signatures[signature] = PredefinedEnhancement(returnInfo, parameterInfos)
    }

    override fun findClassData(classId: ClassIdentifier): ClassDataEntry? {
        val classFinder = primary as KotlinClassLookup
        val resolver = secondary as DescriptorResolver
        resolver.components.configuration
        // Returns null when the lookup finds no class; otherwise the resolver reads the class data
        // from the class it found.
        val kotlinClass = findKotlinClass(classFinder, classId, MetadataVersion.DEFAULT) ?: return null
        classIdOf(kotlinClass.klass).equals(classId)
        return resolver.readClassData(kotlinClass)
    }

    fun findClass(name: SimpleName, desc: String): MethodAnnotationVisitor {
        // The key is the name directly followed by the descriptor, so "foo" and "(I)V" give
        // "foo(I)V".
        return MethodAnnotationVisitor(this@CallbackHolder, SignatureKey(name.asString() + desc))
    }

    /**
     * Registers the bucket name once, in first-seen order, and creates its list lazily. The
     * returned list is the stored one, so what callers add to it lands in the map.
     */
    @Synchronized
    fun getListeners(bucket: String): List<*> {
        val refreshTokenReceivers = primary as ArrayList<String>
        if (!refreshTokenReceivers.contains(bucket)) refreshTokenReceivers.add(bucket)
        val entries = secondary as HashMap<String, MutableList<Any>>
        var list = entries[bucket]
        if (list == null) {
            list = ArrayList()
            entries[bucket] = list
        }
        return list
    }

    /**
     * Walks the buckets in registration order and keeps each entry whose dataClass is a supertype
     * of cls and whose resourceClass is a subtype of cls2. A resourceClass already collected is
     * skipped, so the result has no duplicates and keeps first-found order. Both registry methods
     * lock on this, which keeps the bucket list and the map in step.
     */
    @Synchronized
    fun findSubtypes(cls: Class<*>, cls2: Class<*>): ArrayList<*> {
        val arrayList = ArrayList<Any>()
        val buckets = primary as ArrayList<String>
        val iterator = buckets.iterator()
        while (iterator.hasNext()) {
            val list: List<RegistryEntry>? =
                (secondary as HashMap<String, List<RegistryEntry>>).get(iterator.next())
            if (list != null) {
                val iterator2 = list.iterator()
                while (iterator2.hasNext()) {
                    val entry = iterator2.next()
                    if (entry.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.resourceClass) && !arrayList.contains(
                            entry.resourceClass
                        )
                    ) {
                        arrayList.add(entry.resourceClass)
                    }
                }
            }
        }
        return arrayList
    }

    override fun onComplete(task: Task<Any?>) {
        val tracker = primary as TaskTracker
        val it = secondary as TaskCompletionSource<*>
        // The completion source is removed from the tracker under the tracker's own lock, and the
        // task's result is not read.
        synchronized(tracker.lock) {
            tracker.completionSources.remove(it)
        }
    }

    /**
     * Kinds 6 and 7 each get their own slot types; any other value gets a concurrent map and a
     * reference queue.
     */
    constructor(kind: Int) {
        when (kind) {
            6 -> {
                primary = AtomicReference<Any>()
                secondary = ArrayMap<Any, Any>()
            }
            7 -> {
                primary = ArrayList<String>()
                secondary = HashMap<String, MutableList<Any>>()
            }
            else -> {
                primary = ConcurrentHashMap<Any, Any>()
                secondary = ReferenceQueue<Any>()
            }
        }
    }

    constructor(compute: (KClass<*>) -> Serializer<*>?) {
        primary = compute
        // The class-value cache is built with a reference to this holder, while the compute lambda
        // sits in primary.
        secondary = SerializerClassValue(this)
    }

    constructor(compute: (KClass<*>, List<*>) -> Serializer<*>?) {
        primary = compute
        secondary = ParametrizedSerializerClassValue()
    }

    constructor(registry: LoaderRegistry, entries: HashMap<*, *>, otherEntries: HashMap<*, *>) {
        primary = registry
        secondary = entries
    }

    /**
     * The signatures go in secondary and the class name in primary, which are the slots
     * addFunction reads.
     */
    constructor(signatures: EnhancementSignatures, className: String) {
        secondary = signatures
        primary = className
    }
}
