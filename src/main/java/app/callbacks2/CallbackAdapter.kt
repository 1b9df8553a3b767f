package app.callbacks2

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import app.brand.BannerOrAdClickAction
import app.lifecycle.ParticipateClickHandler
import app.offerwall.ui3.FragmentActionHandler
import app.sessioninfo.SessionEvent
import app.sessioninfo.SessionEvents
import app.support.DispatchLambda
import bridge.BridgeCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.brarorio.android.activity.ActivityCallbacks
import com.brarorio.android.activity.PurchaseResultHandler
import com.brarorio.android.activity.SingleDispatch
import com.brarorio.android.activity.SplashActivity
import components.ProviderHolder
import components.ProviderListener
import configcache.TaskSource
import crash.NativeComponentProxy
import crash.RemoteConfigSubscriber
import functional.ValueConsumer
import ignite.service.PendingRequest
import ignite.service.RolloutSubscriptions
import ignite.service.ServiceIntents
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import offerwall.detail.DetailCallback
import offerwall.detail.DetailLauncher
import offerwall.detail.ParticipateHandler
import offerwall2.ResultHandler
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util
import remoteconfig.ComponentHolder
import results.ResultCallback
import textfield.DropdownIconDelegate
import transport.PayloadTransformer

/**
 * One adapter serves many single-method callback interfaces. `kind` picks the branch, and `target`
 * must have the type that branch casts to, or the call throws ClassCastException.
 */
class CallbackAdapter(
    val target: Any?,
    val kind: Int
) : ValueConsumer, PayloadTransformer, EventListener.Factory, ProviderListener, Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    ConsumeResponseListener,
    ProductDetailsResponseListener,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    OnSuccessListener<Any?>{
    override fun accept(p0: Any?) {
        // Kinds not listed here fall to the else branch, which needs a ResultHandler target. An
        // unexpected kind therefore fails with a cast error instead of being ignored.
        when(kind){
            0 -> {
                (target as PostbackCallback).invoke(p0)
            }
            5 ->{
                (target as BannerOrAdClickAction).invoke(p0)
            }

            13 -> {
                (target as DetailCallback).invoke(p0)
            }

            14 -> {
                (target as DetailCallback).invoke(p0)
            }
            15 -> {
                (target as ParticipateClickHandler).invoke(p0)
            }

            16 -> {
                (target as ParticipateClickHandler).invoke(p0)
            }
            17 ->{
                (target as ParticipateHandler).invoke(p0)
            }
            18 ->{
                (target as ParticipateHandler).invoke(p0)
            }
            19 ->{
                (target as DetailLauncher).invoke(p0)
            }

            22 ->{
                (target as FragmentActionHandler).invoke(p0)
            }
            23 ->{
                (target as FragmentActionHandler).invoke(p0)
            }
            24 ->{
                (target as FragmentActionHandler).invoke(p0)
            }
            25 ->{
                (target as ParticipateClickHandler).invoke(p0)
            }

            26 -> {
                (target as DispatchLambda).invoke(p0)
            }

            28 -> {
                (target as DispatchLambda).invoke(p0)
            }




            else -> {
                (target as ResultHandler).invoke(p0)
            }
        }
    }

    override fun apply(p0: Any?): Any? {
        // The target is only required to be the logger that owns this transformer
        target as BridgeCallback
        // p0 must be a SessionEvent. The encoded JSON is returned as UTF-8 bytes.
        val sessionEventJson = SessionEvents.SESSION_EVENT_ENCODER.encode(p0 as SessionEvent)
        Log.d("EventGDTLogger", "Session Event: $sessionEventJson")
        return sessionEventJson.toByteArray(Charsets.UTF_8)
    }

    override fun onProvided(p0: ProviderHolder) {
        when(kind){
            3->{
                val nativeComponentProxy = target as NativeComponentProxy
                // Level 3 is Log.DEBUG. The check skips the debug call when that level is off for
                // this tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
                }
                nativeComponentProxy.availableComponent.set(p0.get() as NativeComponentProxy)
            }
            else -> {
                val crashlyticsRemoteConfigListener = target as RemoteConfigSubscriber
                val rolloutSubscriptions: RolloutSubscriptions = (p0.get() as ComponentHolder).get("firebase").rolloutSubscriptions
                (rolloutSubscriptions.subscribers as MutableSet<Any?>).add(crashlyticsRemoteConfigListener)
                val cachedTask = (rolloutSubscriptions.cacheClient as TaskSource).get()
                // The success listener runs on the subscriptions' own executor, not on the thread
                // that registered it.
                cachedTask.addOnSuccessListener(rolloutSubscriptions.executor as Executor, androidx.transition.a_2(rolloutSubscriptions, 8, cachedTask, crashlyticsRemoteConfigListener))




                if(Log.isLoggable("FirebaseCrashlytics", 3)){
                    Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
                }
            }
        }
    }

    override fun create(p0: Call): okhttp3.EventListener {
        return Util.a(target as EventListener, p0)
    }

    /**
     * onComplete runs whether the task succeeded, failed or was cancelled, so each branch acts
     * without reading the result.
     */
    override fun onComplete(p0: Task<Any?>) {
        when(kind){
            8->{
                ServiceIntents.complete(target as Intent)
            }
            // trySetResult leaves an already completed source unchanged instead of throwing.
            9->{
                (target as PendingRequest).taskSource.trySetResult(null)
            }
            else -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
        }
    }

    override fun onConsentInfoUpdateFailure(p0: FormError) {
        com.brarorio.android.activity.SplashActivity.onConsentInfoUpdated(
            (target as ActivityCallbacks).activity as SplashActivity, p0
        )
    }

    override fun onConsumeResponse(
        p0: BillingResult,
        p1: String
    ) {
        (target as PurchaseResultHandler).invoke(p0)


    }

    override fun onProductDetailsResponse(
        p0: BillingResult,
        p1: List<ProductDetails>
    ) {
        val dispatch = target as SingleDispatch
        // Only the first product is used. A non-OK code or an empty list calls nothing, so the
        // target never sees failures.
        if (p0.responseCode == BillingClient.BillingResponseCode.OK && p1.size > 0) {
            // The offer details can be null, for example for a subscription product.
            dispatch.invoke(p1[0]?.getOneTimePurchaseOfferDetails())
        }
    }

    override fun onSuccess(p0: Any?) {
        (target as ResultCallback).invoke(p0)
    }

    override fun onTouchExplorationStateChanged(p0: Boolean) {
        (target as DropdownIconDelegate).let {
            // Only a text view with inputType 0 (not editable) changes the icon. Editable fields
            // and a null text view leave it as is.
            if(it.textView?.inputType != 0){
                return@let
            }
            // While touch exploration is on, the icon is hidden from accessibility services. When
            // it is off, the icon is exposed again.
            ViewCompat.setImportantForAccessibility(it.iconView, if(p0) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES)
        }
    }

    override fun then(p0: Task<Any?>): Any? {
        return when(kind){
            // The task's outcome is ignored. This kind only releases the latch.
            6 ->{
                (target as CountDownLatch).countDown()
                null
            }

            else -> {
                // getResult rethrows an IOException failure as is. A null bundle counts as
                // SERVICE_NOT_AVAILABLE.
                val bundle = p0.getResult(IOException::class.java) as Bundle? ?: throw IOException("SERVICE_NOT_AVAILABLE")
                // Keys are checked in order: registration_id, then unregistered, then error. The
                // first one present decides the outcome.
                val string = bundle.getString("registration_id")
                if(string == null){
                    val string2 = bundle.getString("unregistered")
                    if(string2 == null){
                        val string3 = bundle.getString("error")
                        // The error value "RST" maps to INSTANCE_ID_RESET. Any other error string
                        // becomes the exception message as it is.
                        if("RST".equals(string3)){
                            throw IOException("INSTANCE_ID_RESET")
                        }else if(string3 != null){
                            throw IOException(string3)
                        }else{
                            // Throwable() attaches a stack trace to the warning. A bundle with
                            // none of the three keys is still reported as unavailable.
                            Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                            throw IOException("SERVICE_NOT_AVAILABLE")
                        }
                    }else{
                        return string2
                    }
                }else{
                    return string
                }
            }
        }
    }
}
