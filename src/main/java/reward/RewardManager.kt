package reward

import com.brarorio.android.activity.MainActivity

/** One shown rewarded ad's reward: waiting until the ad grants it. */
class RewardManager(val activity: MainActivity, var waitingReward: Boolean)
