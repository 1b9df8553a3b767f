package com.brarorio.android.activity

import android.os.Handler
import android.os.Looper
import app.support.logging.SupportUtils
import com.brarorio.android.dto.NewsItem
import retrofit2.Call
import retrofit2.Response
import reward.AdNetwork
import reward.RewardItem
import reward.RewardManager
import reward.RewardRunnable

/**
 * A two-argument callback whose kind picks the handler; first and second are bound at
 * construction, p1 and p2 come from the caller. Kind 2 hands the news reward answer on; any other
 * kind is a rewarded ad's earned reward (amount, type).
 */
class ActionFunction(
    val kind: Int,
    val first: Any?,
    val second: Any?
): (Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {

    2 -> return NewsActivity.rewardResponse(
        /*newsActivity*/ first as NewsActivity,
        /*news*/ second as NewsItem,
        /*call*/ p1 as Call<*>,
        /*response*/ p2 as Response<*>
    )
    else -> {
                val rewardManager = first as RewardManager
                val rewardItem = second as RewardItem
                // p1 is only type-checked; its value is not used.
                p1 as Int
                val rewardType = p2 as String
                // Only "GOLD_HEART_LEVELPLAY" maps to LEVELPLAY; any other type counts as ADMOB.
                val reward = if (rewardType == "GOLD_HEART_LEVELPLAY") AdNetwork.LEVELPLAY else AdNetwork.ADMOB
                val goldCharge = rewardItem == RewardItem.GOLD_HEART
                rewardManager.activity.showBottomNavigation(false)
                rewardManager.waitingReward = false
                SupportUtils.logDebug("saveReward : goldCharge $goldCharge")
                // The reward is saved on the main thread half a second later.
                Handler(Looper.getMainLooper()).postDelayed(RewardRunnable(rewardManager, reward, goldCharge, 0), 500)
        return Unit
            }
        }
    }
}
