package co.vellezo.offerwall.data

import org.json.JSONObject

/** A kind of reward the publisher pays, with its name and unit. */
data class RewardType(
    val id: Int,
    val name: String,
    val unit: String
) {
    fun toJsonString(): String = JSONObject()
        .put("id", id)
        .put("name", name)
        .put("unit", unit)
        .toString()

    companion object {
        /** Null when the text is no reward type. */
        fun fromJson(json: String): RewardType? = try {
            val obj = JSONObject(json)
            RewardType(obj.getInt("id"), obj.getString("name"), obj.optString("unit"))
        } catch (e: Exception) {
            null
        }
    }
}
