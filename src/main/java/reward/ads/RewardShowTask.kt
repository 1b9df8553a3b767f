package reward.ads

import com.brarorio.android.activity.ActionFunction
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import rewardedads.AdCallbackImpl

/**
 * The rewarded ad's show, posted to the UI thread. Kind 5 shows the ad for userId with customData
 * for the server's verification; an earned reward goes to action and is reported to the page, as
 * the LevelPlay listener does.
 */
class RewardShowTask(
    val ad: RewardedAd,
    val userId: String,
    val customData: String?,
    val controller: RewardAdController,
    val action: ActionFunction?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            5 -> {
                ad.setServerSideVerificationOptions(
                    ServerSideVerificationOptions.Builder().setUserId(userId).setCustomData(customData).build()
                )
                ad.fullScreenContentCallback = FullScreenCallback(controller, 0)
                ad.show(controller.activity) { reward ->
                    action?.invoke(reward.amount, controller.rewardType.key)
                    (controller.callback as AdCallbackImpl).reportShowSuccess(controller.rewardType)
                }
            }
        }
    }
}
