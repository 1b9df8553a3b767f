package storage

import offerwall.PrefKey
import offerwall.VellezoHelper
import util.NumberUtils

/** Reads a user value of the SDK preferences: the coded copy when there is one, else the plain one. */
object StoredValues {
    fun read(key: PrefKey): String? {
        val codedKey = NumberUtils.encodeKey(key.name)
        val coded = if (codedKey != null) VellezoHelper.sdkStore.getStringByKey(codedKey) else null
        if (coded != null) {
            val bytes = NumberUtils.decode(coded)
            return if (bytes != null) String(bytes, Charsets.UTF_8) else coded
        }
        return VellezoHelper.sdkStore.getStringPref(key)
    }
}
