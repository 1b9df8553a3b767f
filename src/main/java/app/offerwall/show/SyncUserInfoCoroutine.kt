/*
 * Runs on the background dispatcher. It moves the user id, gender and birth year from plain
 * preferences into PrefCodec-encoded entries, then reads them back into VellezoSdk's shared
 * params. Only after the params are filled does it either call loadDeeplink or emit a redirect.
 * Any exception becomes one error event instead of propagating.
 */
package app.offerwall.show

import codec.PrefCodec
import coroutine.CoroutineBuilders
import coroutine.DispatcherProvider
import offerwall.VellezoSdk
import offerwall.Gender
import offerwall.PrefKey
import offerwall.PrefsStore
import offerwall.SdkStore
import storage.StoredValues

/**
 * Called from AdDeeplinkCallback's failure path; the fixed message goes to messages, which is
 * exposed as messagesFlow.
 */
suspend fun DeeplinkViewModel.emitIneligibleMessage() {
  messages.emit("참여할 수 없는 광고입니다.")
}

suspend fun DeeplinkViewModel.syncUserInfo() {
    CoroutineBuilders.runIn({
        try {
            val userId = PrefsStore.sdkStore.getStringPref(PrefKey.USER_ID)
            // Migration happens only for a non-empty plain value. When PrefCodec gives no key or
            // no encoding, the plain value is written back unchanged.
            if (userId != null && userId.isNotEmpty()) {
                val key =
                    PrefCodec.keyFor("USER_ID")
                if (key == null) {
                    PrefsStore.sdkStore.putStringPref(PrefKey.USER_ID, userId)
                } else {
                    val value = PrefCodec.encode(userId.toByteArray(Charsets.UTF_8))
                    if (value == null) {
                        PrefsStore.sdkStore.putStringPref(PrefKey.USER_ID, userId)
                    } else {
                        // The encoded copy is written before the plain pref is cleared, so a
                        // failure between the two steps leaves the plain value in place.
                        PrefsStore.sdkStore.putStringByKey(key, value)
                        PrefsStore.sdkStore.putStringPref(PrefKey.USER_ID, null)
                    }
                }
            }

            val gender = PrefsStore.sdkStore.getStringPref(PrefKey.GENDER)
            if (gender != null && gender.isNotEmpty()) {
                val key =
                    PrefCodec.keyFor("GENDER")
                if (key == null) {
                    PrefsStore.sdkStore.putStringPref(PrefKey.GENDER, gender)
                } else {
                    val value = PrefCodec.encode(gender.toByteArray(Charsets.UTF_8))
                    if (value == null) {
                        PrefsStore.sdkStore.putStringPref(PrefKey.GENDER, gender)
                    } else {
                        PrefsStore.sdkStore.putStringByKey(key, value)
                        PrefsStore.sdkStore.putStringPref(PrefKey.GENDER, null)
                    }
                }
            }

            val birth = PrefsStore.sdkStore.birthYear
            // Int.MIN_VALUE marks an absent birth year, so resetting to it after encoding clears
            // the plain pref.
            if (birth != Int.MIN_VALUE) {
                val key =
                    PrefCodec.keyFor("BIRTH_YEAR")
                if (key == null) {
                    PrefsStore.sdkStore.putIntPref(PrefKey.BIRTH_YEAR, birth)
                } else {
                    val value =
                        PrefCodec.encode(birth.toString()
                            .toByteArray(Charsets.UTF_8))
                    if (value == null) {
                        PrefsStore.sdkStore.putIntPref(PrefKey.BIRTH_YEAR, birth)
                    } else {
                        PrefsStore.sdkStore.putStringByKey(key, value)
                        PrefsStore.sdkStore.putIntPref(PrefKey.BIRTH_YEAR, Int.MIN_VALUE)
                    }
                }
            }

            VellezoSdk.getParams().userId = StoredValues.read(PrefKey.USER_ID)

            // After a successful migration the plain pref holds the sentinel, so the year is read
            // from the keyed entry. Decoded bytes are parsed as text, an undecodable value is
            // parsed as stored, and anything non-numeric falls back to Int.MIN_VALUE; for example,
            // a decoded "1990" yields 1990.
            var _birth = PrefsStore.sdkStore.birthYear
            if (_birth == Int.MIN_VALUE) {
                val key =
                    PrefCodec.keyFor("BIRTH_YEAR")
                _birth = if (key != null) {
                    val _value = PrefsStore.sdkStore.getStringByKey(key)
                    if (_value != null) {
                        val bytes = PrefCodec.decode(_value)
                        (if (bytes == null) _value.toIntOrNull()
                        else String(bytes, Charsets.UTF_8).toIntOrNull())
                            ?: Int.MIN_VALUE
                    } else Int.MIN_VALUE
                } else Int.MIN_VALUE
            }
            // With no usable year, the params keep their previous birthYear.
            if (_birth != Int.MIN_VALUE) {
                VellezoSdk.getParams().birthYear = _birth
            }

            val params = VellezoSdk.getParams()
            val genderValue = StoredValues.read(PrefKey.GENDER)
            // A missing gender becomes Gender.UNKNOWN rather than null.
            params.gender = if (genderValue != null) SdkStore.parseGender(genderValue) else Gender.UNKNOWN

            if (adId != null) {
                loadDeeplink()
            } else {
                redirects.emit(Unit)
            }
        } catch (e: Exception) {
            errors.emit("일시적인 오류가 발생했습니다.\n잠시 후 다시 시도해주세요.")
        }
    }, DispatcherProvider.background)
}
