/*
 * Provides the mediation adapter for native ads. Initialization reports success at once without
 * contacting any SDK, and each native-ad request is handed to a new CaulyNativeLoader, which
 * reports the result through the callback. Both version queries report 1.0.0.
 */
package com.brarorio.android.ads.cauly

import android.content.Context

import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.mediation.VersionInfo

public class CaulyNative : Adapter() {

    override fun initialize(context: Context, callback: InitializationCompleteCallback, configs: List<MediationConfiguration>) {
        callback.onInitializationSucceeded()
    }

    /**
     * Each request gets its own loader holding the config and callback; the outcome arrives later
     * through that loader's ad listener, not from this call.
     */
    override fun loadNativeAd(config: MediationNativeAdConfiguration, callback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>) {
        val loader = CaulyNativeLoader(config, callback)
        loader.loadAd()
    }

    override fun getSDKVersionInfo(): VersionInfo {
        return VersionInfo(1,0,0)
    }

    override fun getVersionInfo(): VersionInfo {
        return VersionInfo(1,0,0)
    }
}
