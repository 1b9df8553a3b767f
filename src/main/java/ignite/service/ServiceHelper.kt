/*
 * Holds four untyped slots whose meaning depends on an integer mode chosen by the constructor. The
 * Int constructor with mode 4 fills only source with a generated request id, while any other mode
 * clears the slots and puts an empty deque in store. Named properties alias the same slots, so
 * several names write one field. buildRequestParams and the mode-4 toString cast every slot to
 * String?, so each slot must then be null or a String.
 */
package ignite.service

import java.util.ArrayDeque
import java.util.UUID


/**
 * Shared holder whose four slots are interpreted according to [mode].
 */
class ServiceHelper {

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
    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            // Only source is set here; target, extra and store stay null until assigned.
            4 -> source = generateRequestId()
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

    /** The slots of mode 4 under the names the offerwall reads them by. */
    val sessionId: String? get() = source as String?
    var clickId: Any?
        get() = target
        set(value) { target = value }
    var trackingTarget: Any?
        get() = target
        set(value) { target = value }
    var tab: Any?
        get() = extra
        set(value) { extra = value }
    var trackingExtra: Any?
        get() = extra
        set(value) { extra = value }
    var category: Any?
        get() = store
        set(value) { store = value }
    var trackingStore: Any?
        get() = store
        set(value) { store = value }
    var selectedTagSlug: Any?
        get() = store
        set(value) { store = value }
    val userInfo: Map<String, String?> get() = buildRequestParams()
    fun getQueryParameters(): Map<String, String?> = buildRequestParams()

    /**
     * The copy is a mode-16 helper holding just target; mode, source, extra and store are not
     * carried over.
     */
    fun copy(): ServiceHelper = ServiceHelper(target)

    fun buildRequestParams(): HashMap<String, String?> {
        // A new map is built on each call, so userInfo and getQueryParameters never share an
        // instance.
        val data: HashMap<String, String?> =
            hashMapOf("request_id" to source as String?, "action_id" to target as String?, "tab_slug" to extra as String?, "tag_slug" to store as String?)
        return data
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
        @JvmStatic
        fun generateRequestId(): String {
            val timeStamp: Long = System.currentTimeMillis()
            val randomUUID = UUID.randomUUID()
            // Dividing by 1000 keeps whole seconds, so 1234567 ms gives "t1234-" followed by the
            // UUID.
            return "t" + timeStamp / 1000 + "-" + randomUUID
        }
    }
}
