package reward

/** Posted work of the reward path; kind 0 saves an earned reward: the page refreshes its hearts. */
class RewardRunnable(
    val rewardManager: RewardManager,
    val network: AdNetwork,
    val goldCharge: Boolean,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> rewardManager.activity.refreshHeart()
        }
    }
}
