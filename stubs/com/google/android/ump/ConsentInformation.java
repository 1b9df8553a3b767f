// Stand-in for Google's User Messaging Platform (com.google.android.ump; not served by any registry here): only the members this project calls.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    private int consentStatus = ConsentStatus.UNKNOWN;

    ConsentInformation() {
    }

    public synchronized int getConsentStatus() {
        return consentStatus;
    }

    public synchronized boolean canRequestAds() {
        return consentStatus == ConsentStatus.NOT_REQUIRED || consentStatus == ConsentStatus.OBTAINED;
    }

    public synchronized boolean isConsentFormAvailable() {
        return consentStatus == ConsentStatus.REQUIRED;
    }

    // The status is settled at once; the listener hears of it on the main looper.
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        // Unlike the UMP SDK, which asks its server and can report a FormError, this stub ignores
        // the activity and parameters and never calls onFailure. The status comes from
        // UserMessagingPlatform.consentRequired, and an OBTAINED status is kept.
        synchronized (this) {
            if (consentStatus != ConsentStatus.OBTAINED) {
                consentStatus = UserMessagingPlatform.consentRequired
                        ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
            }
        }
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    synchronized void formDismissed() {
        if (consentStatus == ConsentStatus.REQUIRED) {
            consentStatus = ConsentStatus.OBTAINED;
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
