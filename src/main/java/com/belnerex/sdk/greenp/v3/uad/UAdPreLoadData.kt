package com.belnerex.sdk.greenp.v3.uad

import android.view.View
import java.util.concurrent.LinkedBlockingQueue

/**
 * The ads preloaded at init for the wall: the splash banner, the native ads of the list and the
 * slide's rewarded ad.
 */
data class UAdPreLoadData(
    var splashBanner: View? = null,
    var listNativeAdQueue: LinkedBlockingQueue<View>? = null,
    var slideReward: UAdRewardManager? = null
)
