/*
 * Handles advertising-ID lookups and GDPR consent for the SDK. getAdvertisingId runs the blocking
 * lookup on a one-off background thread and reports through AdIdCallback, passing null when the
 * lookup throws. setConsentGdpr posts a ConsentFormRunnable to the activity's UI thread, and that
 * runnable later calls thirdPartyConsentSetting. That method uses reflection to push a no-consent
 * setting into each mediation SDK that MediationVersions marks as present, so those SDKs need not
 * be on the classpath.
 */
package com.belnerex.sdk.adsu.model;

import android.app.Activity;
import android.content.Context;

import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdvertisingUtils {

    public interface AdIdCallback {
        void onComplete(String advertisingId);
    }

    public interface ConsentListener {
        void onFailed();
        void onVerify();
    }

    /**
     * getAdvertisingIdInfo blocks and throws when called on the main thread; that exception, like
     * any other failure here, is caught and reported as false (tracking not limited).
     */
    public static boolean isLimitAdTrackingEnabled(Context context) {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return adInfo.isLimitAdTrackingEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void getAdvertisingId(Context context, AdIdCallback callback) {
        // A new single-thread executor for each call; shutdown right after submit lets the queued
        // task finish and then the thread ends, so the callback fires on that background thread,
        // not on the caller's.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            fetchAdvertisingId(context, callback);
        });
        executor.shutdown();
    }

    private static void fetchAdvertisingId(Context context, AdIdCallback callback) {
        try {
            // Fetch the advertising ID and pass it back via the callback
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            callback.onComplete(adInfo.getId());
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get null on any failure; UAdConfig.invokeSetUuId treats null as the signal
            // to generate a random device id instead.
            callback.onComplete(null);
        }
    }

    public static void setConsentGdpr(Activity activity, MediationVersions mediationVersions, ConsentListener consentListener) {
        // The consent flow shows UI, so it is posted to the UI thread; this method returns at once
        // and the listener is called later from the UMP callbacks.
        activity.runOnUiThread(new ConsentFormRunnable(activity, mediationVersions, consentListener));
    }

    /**
     * 동의 진행
     */
    static void thirdPartyConsentSetting(Activity activity, MediationVersions mediationVersions) {
        // 광고 요청에 관한 설정 변경 작업.

        if(mediationVersions.isApplovin()){
            // Reflection keeps AppLovin optional: a missing class or method is logged and skipped.
            // The call passes false for user consent together with the application context.
            try {
                Class<?> applovinPrivacySettingsClass = Class.forName("com.applovin.sdk.AppLovinPrivacySettings");

                Method setHasUserConsentMethod = applovinPrivacySettingsClass.getMethod("setHasUserConsent", boolean.class, Context.class);

                setHasUserConsentMethod.invoke(null, false, activity.getApplicationContext());
            } catch (ClassNotFoundException e) {
                // All three blocks log under the Pangle adapter's TAG whatever SDK failed, and
                // none of the caught errors reaches the caller.
                UAdLog.d(PangleMediationAdapter.TAG, "AppLovin SDK not found: " + e.getMessage());
            } catch (NoSuchMethodException e) {
                UAdLog.d(PangleMediationAdapter.TAG, "Method setHasUserConsent not found in AppLovin SDK: " + e.getMessage());
            } catch (IllegalAccessException | InvocationTargetException e) {
                UAdLog.d(PangleMediationAdapter.TAG, "Error invoking setHasUserConsent on AppLovin SDK: " + e.getMessage());
            }
        }

        // The no-consent value is read from the PAGConstant field at runtime rather than written
        // as a number here, then passed to the static setGDPRConsent.
        if (mediationVersions.isPangle()){
            try {
                // 1. PAGConfig 클래스 로드
                Class<?> pagConfigClass = Class.forName("com.bytedance.sdk.openadsdk.PAGConfig");

                // 2. PAGConstant 클래스 로드 후 PAG_GDPR_CONSENT_TYPE_NO_CONSENT 값 가져오기
                Class<?> pagConstantClass = Class.forName("com.bytedance.sdk.openadsdk.PAGConstant");
                Field consentTypeField = pagConstantClass.getField("PAG_GDPR_CONSENT_TYPE_NO_CONSENT");
                int consentType = (int) consentTypeField.get(null);

                // 3. PAGConfig의 static setGDPRConsent 메서드 가져오기
                Method setGDPRConsentMethod = pagConfigClass.getMethod("setGDPRConsent", int.class);

                // 4. setGDPRConsent 메서드 호출 (static이므로 null로 전달)
                setGDPRConsentMethod.invoke(null, consentType);
            } catch (ClassNotFoundException e) {
                UAdLog.d(PangleMediationAdapter.TAG, "PAG SDK not found: " + e.getMessage());
            } catch (NoSuchFieldException e) {
                UAdLog.d(PangleMediationAdapter.TAG, "GDPR consent constant not found in PAG SDK: " + e.getMessage());
            } catch (NoSuchMethodException e) {
                UAdLog.d(PangleMediationAdapter.TAG, "Method setGDPRConsent not found in PAG SDK: " + e.getMessage());
            } catch (IllegalAccessException | InvocationTargetException e) {
                UAdLog.d(PangleMediationAdapter.TAG, "Error invoking setGDPRConsent on PAG SDK: " + e.getMessage());
            }
        }

        // Unity Ads takes consent through a MetaData object built with the activity: the value is
        // written under "gdpr.consent" and only takes effect after commit, so set must come before
        // commit.
        if (mediationVersions.isUnityAds()){
            try {
                // 1. MetaData 클래스 로드
                Class<?> metaDataClass = Class.forName("com.unity3d.ads.metadata.MetaData");

                // 2. MetaData 인스턴스 생성 (activity를 Context로 사용)
                Constructor<?> metaDataConstructor = metaDataClass.getConstructor(Context.class);
                Object metaDataInstance = metaDataConstructor.newInstance(activity);

                // 3. MetaData의 set 메서드 가져오기
                Method setMethod = metaDataClass.getMethod("set", String.class, Object.class);

                // 4. set 메서드 호출 ("gdpr.consent"와 Boolean 값 전달)
                setMethod.invoke(metaDataInstance, "gdpr.consent", false);

                // 5. commit 메서드 가져오기
                Method commitMethod = metaDataClass.getMethod("commit");

                // 6. commit 메서드 호출
                commitMethod.invoke(metaDataInstance);
            } catch (ClassNotFoundException e) {
                UAdLog.d(PangleMediationAdapter.TAG, "Unity Ads SDK not found: " + e.getMessage());
            } catch (NoSuchMethodException e) {
                UAdLog.d(PangleMediationAdapter.TAG, "Method not found in Unity Ads SDK: " + e.getMessage());
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
                UAdLog.d(PangleMediationAdapter.TAG, "Error invoking MetaData on Unity Ads SDK: " + e.getMessage());
            }
        }
    }
}
