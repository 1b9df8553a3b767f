/*
 * Wraps the GreenpRewardConvert initializer so that callers get a single boolean-and-message
 * callback instead of separate success and failure methods. The static init overloads and the
 * instance initialize overloads all forward to GreenpRewardConvert.Companion.initialize. Only the
 * instance versions keep the bridge string that a success delivers, storing it in _code. Because
 * of this, createOfferwallBuilder returns a builder only after an instance initialize has
 * succeeded. The static getOfferwallBuilder does not depend on _code, so it works the same
 * whichever init path was used.
 */
package com.belnerex.sdk.greenp.v3;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.belnerex.sdk.greenp.v3.model.error.GreenpError;

public class GreenpReward {
    public static void init(@NonNull Context context, @NonNull String appCode, @NonNull String userId, @NonNull final OnGreenpRewardListener listener) {
        GreenpRewardConvert.Companion.initialize(context, appCode, userId, new GreenpRewardConvert.OnRewardListener() {
            public void onSuccess(String bridge) {
                // The success message is a fixed literal, and the bridge value is dropped because
                // static methods have no instance to keep it in.
                listener.onResult(true, "test success!!!");
            }

            public void onFailed(@NonNull GreenpError error) {
                // The error is turned into text by string concatenation, so the message shows
                // whatever GreenpError's string form produces.
                listener.onResult(false, "initialize failed! : " + error);
            }
        });
    }

    public static void init(@NonNull Activity activity, @NonNull String appCode, @NonNull String userId, @NonNull final OnGreenpRewardListener listener) {
        GreenpRewardConvert.Companion.initialize(activity, appCode, userId, new GreenpRewardConvert.OnRewardListener() {
            public void onSuccess(String bridge) {
                listener.onResult(true, "test success!!!");
            }

            public void onFailed(@NonNull GreenpError error) {
                listener.onResult(false, "initialize failed! : " + error);
            }
        });
    }

    /**
     * Holds the bridge string from the most recent successful instance initialize. It stays null
     * until then, and a later failed initialize leaves the earlier value in place.
     */
    private String _code = null;

    public OfferwallBuilder createOfferwallBuilder() {
        // Returns null instead of throwing when no instance initialize has succeeded yet, so
        // callers must check for null.
        return _code == null ? null : GreenpRewardConvert.Companion.getOfferwallInstanceBuilder(_code);
    }

    public static OfferwallBuilder getOfferwallBuilder() {
        return GreenpRewardConvert.Companion.getOfferwallBuilder();
    }

    public void initialize(@NonNull Context context, @NonNull String appCode, @NonNull String userId, @NonNull final OnGreenpRewardListener listener) {
        GreenpRewardConvert.Companion.initialize(context, appCode, userId, new GreenpRewardConvert.OnRewardListener() {
            public void onSuccess(String bridge) {
                // Stored before the listener runs, so a listener that calls createOfferwallBuilder
                // from inside onResult already gets a builder.
                _code = bridge;
                listener.onResult(true, "test success!!!");
            }

            public void onFailed(@NonNull GreenpError error) {
                listener.onResult(false, "initialize failed! : " + error);
            }
        });
    }

    public void initialize(@NonNull Activity activity, @NonNull String appCode, @NonNull String userId, @NonNull final OnGreenpRewardListener listener) {
        GreenpRewardConvert.Companion.initialize(activity, appCode, userId, new GreenpRewardConvert.OnRewardListener() {
            public void onSuccess(String bridge) {
                _code = bridge;
                listener.onResult(true, "test success!!!");
            }

            public void onFailed(@NonNull GreenpError error) {
                listener.onResult(false, "initialize failed! : " + error);
            }
        });
    }

    public interface OnGreenpRewardListener {
        public void onResult(boolean isSuccess, String msg);
    }
}
