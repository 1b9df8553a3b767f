/*
 * Names of the SDK's stored preferences, each constant carrying the lowercase key string it is
 * saved under.
 */
package offerwall

/**
 * StoredValues.read derives its coded key from the constant's name, such as USER_ID, not from
 * value.
 */
enum class PrefKey(val value: String) {
    SERVER_TIME_GAP("server_time_gap"),
    TOOL_TIP_EXPIRED_AT("tool_tip_expired_at"),
    TOTAL_VALID_REWARDS("total_valid_rewards"),
    GENDER("gender"),
    BIRTH_YEAR("birth_year"),
    USER_ID("user_id"),
    MAID("maid"),
    AD_LIST_EXPIRED_AT("ad_list_expired_at"),
    TAG_LAST_UPDATED_AT("tag_last_updated_at"),
    POPUP_TODAY_SHOW_AT("popup_today_show_at"),
    DISPLAY_SETTING_ICON_INFO("display_setting_icon_info"),
    DISPLAY_SETTING_SPLASH_INFO("display_setting_splash_info"),
    EVENT_SPLASH_IMAGE_PATH("event_splash_image_path"),
    PUSH_DATA_URL("push_data_url"),
    TOKTOKTOK_URL("toktoktok_url")
}
