package com.brarorio.android.activity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import app.support.logging.SupportUtils

/**
 * Listener for when an ad fails to load
 */
class AdLoaderFailureListener : AdListener() {

    /**
     * This only logs, with no retry.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        SupportUtils.log(adError)
    }

}
