package com.brarorio.android.activity

import android.content.Intent
import android.util.DisplayMetrics
import android.webkit.WebView
import android.app.Activity
import androidx.core.util.Consumer
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import com.android.billingclient.api.ProductDetails
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.tapjoy.TJCorePlacement
import com.tapjoy.TJCurrency
import com.tapjoy.TJError
import com.tapjoy.TJGetCurrencyBalanceListener
import com.tapjoy.TJOfferwallDiscoverRequestListener
import com.tapjoy.TJOfferwallDiscoverView
import com.tapjoy.TJPlacement
import com.tapjoy.TJSetUserIDListener
import com.tapjoy.TJTaskHandler
import com.tapjoy.TapjoyPluginAPI
import com.tapjoy.c0_2
import com.tapjoy.internal.d1_2
import com.tapjoy.internal.f2_2
import com.tapjoy.internal.s1_2
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.vungle.ads.BidTokenCallback
import com.vungle.ads.internal.VungleInternal
import com.vungle.ads.internal.load.DefaultAdLoader
import com.vungle.ads.internal.load.`DefaultAdLoader$fetchAdMetadata$1`
import com.vungle.ads.internal.persistence.FilePreferences
import com.vungle.ads.internal.platform.AndroidPlatform
import com.vungle.ads.internal.session.UnclosedAdDetector
import com.vungle.ads.internal.ui.VungleWebClient
import com.vungle.ads.internal.util.ImageLoader
import admob.RewardedAdLoader
import admob.RewardedLoadCallback
import dc.g_2
import dispatch.Dispatcher
import dispatch.PendingCall
import web.WebAction
import webview.ScriptRunner
import java.util.HashMap

/**
 * One Runnable type for many posted callbacks; kind picks the target, and first and second are
 * cast to its two arguments.
 */
class ActionRunnable(val kind: Int, val first: Any?, val second: Any?): Runnable {
    override fun run() {
        // A kind paired with arguments of the wrong types throws ClassCastException only when run,
        // not when constructed. Any kind above 28 falls to the last branch, which expects a String
        // and a TJSetUserIDListener.
        when (kind) {

0 -> MainActivity.onSuccessStep98(first as MainActivity, second as ProductDetails)
1 -> WebActivity.runWebAction(first as WebAction, second as WebActivity)
2 -> UnityAdsImplementation.a(first as IUnityAdsLoadListener, second as String)
3 -> BiddingBaseManager.a(first as BiddingBaseManager, second as BiddingSignals)
4 -> BiddingBaseManager.b(first as BiddingBaseManager, second as String)
5 -> ShowOperationState.b(first as ShowOperationState, second as String)
6 -> ShowOperationState.d(first as ShowOperationState, second as UnityAds.UnityAdsShowCompletionState)
7 -> VungleInternal.a(first as BidTokenCallback, second as g_2)
8 -> `DefaultAdLoader$fetchAdMetadata$1`.a(first as DefaultAdLoader, second as Throwable)
9 -> AndroidPlatform.a(first as AndroidPlatform, second as Consumer<*>)
10 -> UnclosedAdDetector.a(first as UnclosedAdDetector, second as String)
11 -> VungleWebClient.a(first as VungleWebClient, second as WebView)
12 -> ImageLoader.b(first as String, second as Function2<*, *, *>)
13 -> ImageLoader.a(first as String, second as Function1<*, *>)
14 -> ScriptRunner.evaluate(first as WebView, second as String)
15 -> (first as TJCorePlacement).b(second as TJPlacement)
16 -> (first as TJCorePlacement).a(second as Intent)
17 -> (first as TJCurrency).a(second as TJGetCurrencyBalanceListener)
18 -> (first as TJOfferwallDiscoverView).a(second as String)
19 -> TapjoyPluginAPI.a(first as Activity, second as DisplayMetrics)
20 -> (first as c0_2).a(second as TJError)
21 -> (first as c0_2).a(second as TJTaskHandler)
22 -> FilePreferences.a(first as FilePreferences, second as HashMap<String, String>)
// Loads a rewarded ad with the loader's context and unit id and the AdRequest passed as second.
23 -> {
    val adLoader = first as RewardedAdLoader
    RewardedAd.load(adLoader.context, adLoader.adUnitId, second as AdRequest, RewardedLoadCallback(adLoader, 0))
}
24 -> FragmentStrictMode.b(first as FragmentStrictMode.Policy, second as Violation)
25 -> FragmentStrictMode.a(first as String, second as Violation)
// second carries both values that the dispatcher's deliver receives.
26 -> {
    val dispatcher = first as Dispatcher
    val pending = second as PendingCall
    dispatcher.deliver(pending.first, pending.second)
}
27 -> LevelPlayNativeAd.e(first as LevelPlayNativeAd, second as IronSourceError)
28 -> d1_2.a(first as f2_2, second as TJOfferwallDiscoverRequestListener)
else -> s1_2.a(first as String, second as TJSetUserIDListener)
        }
    }
}
