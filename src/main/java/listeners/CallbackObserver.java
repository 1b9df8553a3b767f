/*
 * Turns a server answer into a log line: success at debug level, anything else as a warning with
 * the raw code and message.
 */
package listeners;

import androidx.lifecycle.Observer;

import app.support.logging.SupportUtils;

import kr.co.cyvevia.sdk.offerwall.core.consts.RESPONSE_KIND;
import kr.co.cyvevia.sdk.offerwall.core.models.JsonResult;

/**
 * Kind 0: logs how the server took an ad detail's view hit.
 */
public final class CallbackObserver implements Observer<JsonResult> {
    public final int kind;

    public CallbackObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onChanged(JsonResult jsonResult) {
        // Codes outside RESPONSE_KIND give null and fall to the warning branch, so a 999 from a
        // failed call is logged as a warning too.
        RESPONSE_KIND responseKind = RESPONSE_KIND.getResponseKindByResponseCode(jsonResult.getResultCode());
        if (responseKind == RESPONSE_KIND.SUCCESS_200) {
            SupportUtils.logDebug("view hit counted");
        } else {
            SupportUtils.logWarningWithCaller("view hit not counted : " + jsonResult.getResultCode() + " " + jsonResult.getResultMessage());
        }
    }
}
