package reward

/** The network whose rewarded ad earned a reward. */
enum class AdNetwork {
    ADMOB,
    LEVELPLAY
}
