/*
 * Gender values paired with their server strings; the Gender alias, UserProfile.Gender and
 * SdkStore.parseGender all reach this same enum, and parsing a string is handed to
 * PrefsStore.fromValue.
 */
package offerwall

/** The user's gender as the server names it. */
enum class ConfigKey(val value: String?) {
    /**
     * UNKNOWN carries a null value, so PostbackInfo's map leaves the gender key out for it.
     */
    UNKNOWN(null),
    MALE("male"),
    FEMALE("female"),
    OTHER("other");

    companion object {
        fun fromValue(value: String?): ConfigKey = PrefsStore.fromValue(value)
    }
}

typealias Gender = ConfigKey

object UserProfile {
    val Gender = ConfigKey
}

object SdkStore {
    fun parseGender(value: String?): ConfigKey = PrefsStore.fromValue(value)
}
