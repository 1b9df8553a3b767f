/*
 * Runs the Google UMP consent flow on the UI thread. It requests a consent-information update,
 * then loads and shows the consent form, and reports to a ConsentListener. When the form is
 * dismissed, it applies the no-consent settings to the mediation SDKs through
 * AdvertisingUtils.thirdPartyConsentSetting and then calls onVerify. An update or load failure
 * counts as success when UMP reports consent as NOT_REQUIRED, and as onFailed otherwise.
 */
package com.belnerex.sdk.adsu.model;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormRunnable implements Runnable {
    final Activity activity;
    /**
     * Selects which mediation SDKs receive the consent settings once the form closes.
     */
    final MediationVersions attachInfo;
    final AdvertisingUtils.ConsentListener consentListener;
    public ConsentFormRunnable(Activity activity, MediationVersions mediationVersions, AdvertisingUtils.ConsentListener consentListener) {
        this.activity = activity;
        this.attachInfo = mediationVersions;
        this.consentListener = consentListener;
    }

    @Override
    public void run() {
        // Requests are never tagged as under the age of consent, whatever child setting
        // AdConfigOptions carries.
        final ConsentRequestParameters requestParameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity.getApplicationContext());
        consentInformation.requestConsentInfoUpdate(activity, requestParameters,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated; load the consent form.
                        runConsentFormLoad(ConsentFormRunnable.this, activity, attachInfo, consentListener, consentInformation);
                    }
                },
                formError -> handleConsentResult(consentInformation, consentListener, formError));
    }

    /**
     * Loads the form right after a successful update, without first checking whether a form is
     * available or consent is required.
     */
    private static void runConsentFormLoad(ConsentFormRunnable consentFormRunnable, Activity activity, MediationVersions mediationVersions, AdvertisingUtils.ConsentListener consentListener, ConsentInformation consentInformation) {
        UserMessagingPlatform.loadConsentForm(activity, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
            @Override
            public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                consentForm.show(
                        activity,
                        new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public void onConsentFormDismissed(FormError formError) {
                                // Runs on every dismissal, with or without formError, and ignores
                                // what the user chose. It always comes before onVerify, so the
                                // mediation SDKs are set before ApiClient2 initializes MobileAds.
                                AdvertisingUtils.thirdPartyConsentSetting(activity, mediationVersions);
                                consentListener.onVerify();
                            }
                        });
            }
        }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
            @Override
            public void onConsentFormLoadFailure(FormError formError) {
                // Handle the error.
                // 폼을 불러오지 못해도 동의가 필요 없는 상태라면 에러가 아님
                if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                    consentListener.onVerify();
                } else {
                    consentListener.onFailed();
                }
            }
        });
    }

    /**
     * Failure rule for the update step, matching the form-load failure listener: NOT_REQUIRED lets
     * ads proceed, and any other status fails.
     */
    private static void handleConsentResult(ConsentInformation consentInformation, AdvertisingUtils.ConsentListener consentListener, FormError formError){
        // Handle the error.
        // 동의 정보 갱신에 실패해도 동의가 필요 없는 상태라면 에러가 아님
        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            consentListener.onVerify();
        } else {
            consentListener.onFailed();
        }
    }
}
