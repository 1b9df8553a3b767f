/*
 * A mutable holder of request values. uid, primaryTargeting and secondaryTargeting hold no state
 * of their own: they read and write userId, gender and birthYear. toJsonObject builds an ordered
 * key map from these values.
 */
package offerwall

import org.json.JSONObject

/** The app, device and user values sent with each offerwall request. */
class PostbackInfo {
    var appId: String? = null
    var packageName: String? = null
    var userId: String? = null
    var advertisingId: String? = null
    var gender: ConfigKey = ConfigKey.UNKNOWN
    /**
     * The default birth year is 1800. As a non-null Int it is always present in the map.
     */
    var birthYear: Int = 1800
    var appVersion: String? = null
    var deviceModel: String? = null
    var deviceManufacturer: String? = null
    var osVersion: String? = null

    var uid: String?
        get() = userId
        set(value) { userId = value }

    var primaryTargeting: ConfigKey
        get() = gender
        set(value) { gender = value }

    var secondaryTargeting: Int
        get() = birthYear
        set(value) { birthYear = value }

    /**
     * Returns a Map rather than a JSONObject. filterValues yields a LinkedHashMap, so the
     * insertion order is kept and null entries are dropped. For example, an unset advertisingId
     * and gender UNKNOWN both vanish from the result.
     */
    fun toJsonObject(): Map<String, Any?> = linkedMapOf(
        "app_id" to appId,
        "package_name" to packageName,
        "uid" to userId,
        "advertising_id" to advertisingId,
        "gender" to gender.value,
        "birth_year" to birthYear,
        "app_version" to appVersion,
        "device_model" to deviceModel,
        "device_manufacturer" to deviceManufacturer,
        "os_version" to osVersion
    ).filterValues { it != null }
}
