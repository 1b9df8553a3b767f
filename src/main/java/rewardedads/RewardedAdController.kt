/*
 * Common shape for one rewarded-ad source: the activity, placement, callback and reward type it
 * serves, a loadAd that starts loading, and a showAd that shows the ad for a user.
 */
package rewardedads

import com.brarorio.android.activity.ActionFunction
import com.brarorio.android.activity.MainActivity

abstract class RewardedAdController(
    val activity: MainActivity,
    val placement: String,
    val callback: AdCallback,
    val rewardType: RewardType,
) {

    abstract fun loadAd()

    abstract fun showAd(userId: String, customData: String?, rewardCallback: ActionFunction?)
}
