/*
 * Observer that reacts to a JsonResult for either the offerwall web-view activity or the offerwall
 * main activity. The action chooses which activity type host is cast to; both branches then map
 * the result code to a RESPONSE_KIND. SUCCESS_200 marks the key held in text as processed in
 * Common.storage, and ERROR_999 does nothing. Every other kind shows the confirm message to the
 * user and logs a warning with the code and message. A result code that maps to no kind is ignored
 * entirely.
 */
package prirolix;

import app.support.logging.SupportUtils;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.common.Common;

import android.widget.Toast;


import kr.co.cyvevia.sdk.offerwall.core.consts.RESPONSE_KIND;
import kr.co.cyvevia.sdk.offerwall.core.models.JsonResult;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallWebViewActivity;

public final class OfferwallResultObserver implements Observer {
    /**
     * All three data fields are typed Object and cast inside onChanged; the types they must really
     * have depend on action.
     */
    public final Object context;
    public final int action;
    /**
     * Key handed to Common.storage.markProcessed on success; both branches cast it to String.
     */
    public final Object text;
    /**
     * Activity that shows the error message: a PointClickOfferwallWebViewActivity or a
     * PointClickOfferwallMainActivity, depending on action.
     */
    public final Object host;

    public OfferwallResultObserver(Object text, int payload, Object host, Object context) {
        this.action = payload;
        this.text = text;
        this.host = host;
        this.context = context;
    }

    @Override
    public final void onChanged(Object jsonResult) {
        final int action;
        final Object context;
        final Object host;
        final Object text;
        RESPONSE_KIND responseKindByResponseCode;
        JsonResult result;
        action = this.action;
        context = this.context;
        host = this.host;
        text = this.text;
        // Action 1 handles the main activity; every other value, including 0, handles the web-view
        // activity.
        switch (action) {
            default: {
                final String str = (String)text;
                final PointClickOfferwallWebViewActivity pointClickOfferwallWebViewActivity = (PointClickOfferwallWebViewActivity)host;
                final Context context2 = (Context)context;
                result = (JsonResult)jsonResult;
                final int value = PointClickOfferwallWebViewActivity.ZERO;
                // A code with no matching RESPONSE_KIND yields null, and the null check below then
                // skips everything: no toast, no log and no storage change.
                responseKindByResponseCode = RESPONSE_KIND.getResponseKindByResponseCode(result.getResultCode());
                if (responseKindByResponseCode != null) {
                    switch (responseKindByResponseCode) {
                        default: {
                            final String confirmResponseUIMessage2 = responseKindByResponseCode.getConfirmResponseUIMessage();
                            // Posted through runOnUiThread, so the Toast is created on the UI
                            // thread whichever thread delivers the result.
                            pointClickOfferwallWebViewActivity.runOnUiThread(() -> Toast.makeText(context2, confirmResponseUIMessage2, Toast.LENGTH_SHORT).show());
                            // The warning joins the kind's reward-check message, the raw result
                            // code and the result message, using the labels 에러코드 and 에러메시지 with a
                            // newline before the second label.
                            final StringBuilder sb2 = new StringBuilder();
                            sb2.append(responseKindByResponseCode.getRewardCheckResponseUIMessage());
                            sb2.append(" 에러코드:");
                            sb2.append(result.getResultCode());
                            sb2.append("\n에러메시지:");
                            sb2.append(result.getResultMessage());
                            SupportUtils.logWarningWithCaller(sb2.toString());
                            break;
                        }
                        // ERROR_999 produces no message, no log line and no storage update, in
                        // this branch and in the main-activity branch.
                        case ERROR_999: {
                            break;
                        }
                        case SUCCESS_200: {
                            final StringBuilder sb3 = new StringBuilder();
                            sb3.append(":: onReceive CPI showAdJoinConfirmed go ::: success 200 getResultCode ::: ");
                            sb3.append(result.getResultCode());
                            SupportUtils.logDebug(sb3.toString());
                            SupportUtils.logDebug("success to process");
                            // Only SUCCESS_200 reaches markProcessed, so any failed or unmapped
                            // result leaves the key unmarked in Common.storage.
                            Common.storage.markProcessed(str);
                            break;
                        }
                    }
                }
                break;
            }
            case 1: {
                final String str2 = (String)text;
                final PointClickOfferwallMainActivity pointClickOfferwallMainActivity = (PointClickOfferwallMainActivity)host;
                final Context context3 = (Context)context;
                result = (JsonResult)jsonResult;
                final boolean flag = PointClickOfferwallMainActivity.debuggable;
                responseKindByResponseCode = RESPONSE_KIND.getResponseKindByResponseCode(result.getResultCode());
                if (responseKindByResponseCode != null) {
                    switch (responseKindByResponseCode) {
                        default: {
                            // Unlike the web-view branch, this branch passes the context and
                            // message to the activity's showMessageOnUi instead of posting a Toast
                            // itself.
                            pointClickOfferwallMainActivity.showMessageOnUi(context3, responseKindByResponseCode.getConfirmResponseUIMessage());
                            final StringBuilder sb4 = new StringBuilder();
                            sb4.append(responseKindByResponseCode.getRewardCheckResponseUIMessage());
                            sb4.append(" 에러코드:");
                            sb4.append(result.getResultCode());
                            sb4.append("\n에러메시지:");
                            sb4.append(result.getResultMessage());
                            SupportUtils.logWarningWithCaller(sb4.toString());
                            break;
                        }
                        case ERROR_999: {
                            break;
                        }
                        case SUCCESS_200: {
                            SupportUtils.logDebug("success to process");
                            // Same success handling as the web-view branch, but without the extra
                            // debug line that includes the result code.
                            Common.storage.markProcessed(str2);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }
}
