/*
 * Keeps the reward types parsed from a JSON array string and answers lookups by id or by lowest
 * id.
 */
package app.ui

import co.vellezo.offerwall.data.RewardType
import util.EmptyList
import util.ListUtils
import org.json.JSONArray

object RewardTypes {
    var rewardTypes: List<RewardType> = EmptyList.INSTANCE
    var lastJson: String = ""
    fun findFirst() : RewardType? {
        // Sorts by ascending id and takes position 0: ids [3, 1, 2] give the type with id 1, and
        // an empty list gives null.
        return ListUtils.getOrNull(0, ListUtils.sortedWith(compareBy<RewardType> { it.id }, rewardTypes))
    }
    fun getRewardType(): RewardType? = findFirst()

    fun findById(id: Int) : RewardType? {
        return rewardTypes.find { it.id == id }
    }
    fun setFromJson(json: String) {
        // lastJson is updated before parsing, so if JSONArray throws, the old list stays and a
        // repeat of the same string returns here.
        if(this.lastJson.equals(json)) return
        this.lastJson = json
        val jsonArray: JSONArray = JSONArray(this.lastJson)
        val list: MutableList<RewardType> = mutableListOf()
        var i = 0
        while (i < jsonArray.length()) {
            val jsonObject = jsonArray.getString(i)
            // Elements are read as strings, and those for which fromJson returns null are dropped.
            val rewardType: RewardType? = RewardType.fromJson(jsonObject)
            if (rewardType != null) {
                list.add(rewardType)
            }
            i++
        }
        this.rewardTypes = list
    }
}
