/*
 * Holds the base URL and the endpoint values as encoded strings, none of them readable as written.
 * ApiClient passes BASE_URL through GKey.decrypt before giving it to Retrofit as the base URL. The
 * key for that call comes from GKey.makeKey, built from the simple name of the Endpoints object,
 * so renaming that object changes the key.
 */
package com.belnerex.sdk.greenp.v3.model.api.config

object GreenpApiConfig {

    const val BASE_URL = "AQIDBAUGBwgJCgsM:rBYznSZymm2To8oT6JXRcQgkbRfPrw=="

    /**
     * Every value here is in the same encoded form as BASE_URL, and the object's name is the input
     * to the decryption key used in ApiClient.
     */
    object Endpoints {
        const val REQ_ADS = "AQIDBAUGBwgJCgsM:6xEjhnop0TGtv8pO+7jacRF6KwjQ7A=="
        const val REQ_ADS_PROGRESS_LIST = "AQIDBAUGBwgJCgsM:6xEjhnop0TGtodRZ0IvdZxJ6KwjQ7A=="
        const val REQ_CS_PROGRESS_LIST = "AQIDBAUGBwgJCgsM:6xEjhnorxh2DvcJi447HYDk6JguT6Cn5WQ=="
        const val REQ_POSSIBLE_CS_LIST = "AQIDBAUGBwgJCgsM:6xEjhnop0TGtodRZ0I3bfQgLLxXO9HP8QRir"
        const val REQ_PRIVACY_INFO_PAGE = "AQIDBAUGBwgJCgsM:twYswiU63DSTsNoT55PZeA=="
        const val REQ_ROLLING_ADS = "AQIDBAUGBwgJCgsM:6xEjhnol1CucjM9U/JOafBI5Lw=="
        const val SEND_UAD_COMPLETE = "AQIDBAUGBwgJCgsM:6xIoniEq1CGZ/MRa0JTQfzkmJgvc8jm6RQeohQ=="
        const val SEND_COMPLETE = "AQIDBAUGBwgJCgsM:6xEjhnop0TGtsMxQ/4vRYAN6KwjQ7A=="
        const val SEND_CS = "AQIDBAUGBwgJCgsM:6xEjhnorxh2DvcJi/YLTfRUgbRTJ7TE="
        const val SEND_ID_REGIST = "AQIDBAUGBwgJCgsM:6xEjhnos0DSbsMZi/YLTfRUgbRTJ7TE="
        const val SEND_USER_INFO = "AQIDBAUGBwgJCgsM:6xEjhnos0DSbsMZi7oDRSxUxO1LV9DD4"
        const val SEND_REWARD = "AQIDBAUGBwgJCgsM:6xIoniEq1CGZ/M1Y+Jfdd0gkMRPe"
        const val SEND_VISIT = "AQIDBAUGBwgJCgsM:6xEjhno+3DGbp41V+4rY"
        const val SEND_IMP = "AQIDBAUGBwgJCgsM:6xEjhnoh2DLcu9dQ4w=="
        const val REQ_AD_JOIN = "AQIDBAUGBwgJCgsM:6xEjhnop0TGtucxU4cncYAs4"
        const val REQ_BASE_SETTING = "AQIDBAUGBwgJCgsM:6xEjhno70DaGus1aoY/AeQo="
    }

}
