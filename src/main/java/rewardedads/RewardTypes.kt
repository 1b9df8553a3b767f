package rewardedads

/** The page's reward kinds: key is the name the page uses, eventKey the one analytics logs. */
enum class RewardType(val key: String, val eventKey: String) {
    GOLD_HEART("GOLD_HEART", "gold_heart"),
    ONEPICK_HEART("ONEPICK_HEART", "onepick_heart"),
    GOLD_HEART_LEVELPLAY("GOLD_HEART_LEVELPLAY", "gold_heart_levelplay")
}

/** What the page's G(response, reward) function is told about a rewarded ad. */
enum class AdResponse(val key: String) {
    RESPONSE_LOAD_SUCCEED("RESPONSE_LOAD_SUCCEED"),
    RESPONSE_LOAD_FAILED("RESPONSE_LOAD_FAILED"),
    RESPONSE_SHOW_SUCCEED("RESPONSE_SHOW_SUCCEED"),
    RESPONSE_SHOW_FAILED("RESPONSE_SHOW_FAILED"),
    RESPONSE_CLOSE("RESPONSE_CLOSE")
}

/** The ad network that served a rewarded ad. */
enum class AdSource {
    ADMOB,
    LEVELPLAY
}

/** Receives the rewarded ads' events. */
interface AdCallback
