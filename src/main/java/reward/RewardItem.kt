package reward

/** What a rewarded ad charges: gold hearts, or one-pick hearts. */
enum class RewardItem {
    GOLD_HEART,
    ONEPICK_HEART
}
