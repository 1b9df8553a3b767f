package app.ads2

/** Keys of the app's preferences; each name is the key stored, as the code also reads them by literal. */
enum class PrefKey {
    MAID,
    TOKTOKTOK_URL,
    PUSH_DATA_URL,
    DISPLAY_SETTING_ICON_INFO,
    DISPLAY_SETTING_SPLASH_INFO,
    EVENT_SPLASH_IMAGE_PATH,
    FCM_TOKEN,
    CLOSE_ADS_SETTING
}
