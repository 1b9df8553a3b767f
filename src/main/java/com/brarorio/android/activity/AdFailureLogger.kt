/*
 * Logs each ad load failure by passing the LoadAdError to SupportUtils.logDebug; all other
 * listener callbacks keep the AdListener defaults.
 */
package com.brarorio.android.activity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import app.support.logging.SupportUtils

class AdFailureLogger : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        SupportUtils.logDebug(adError)
    }
}
