package com.brarorio.android.activity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import reward.ads.RewardAdController
import reward.ads.RewardLoadCallback

/**
 * One Runnable type for many posted callbacks; kind picks the target, and first and second are
 * cast to its two arguments.
 */
class ActionRunnable(val kind: Int, val first: Any?, val second: Any?): Runnable {
    override fun run() {
        // A kind paired with arguments of the wrong types throws ClassCastException only when run,
        // not when constructed.
        when (kind) {

// Loads a rewarded ad with the controller's activity and unit id and the AdRequest passed as second.
23 -> {
    val adLoader = first as RewardAdController
    RewardedAd.load(adLoader.activity, adLoader.placement, second as AdRequest, RewardLoadCallback(adLoader, 0))
}
        }
    }
}
