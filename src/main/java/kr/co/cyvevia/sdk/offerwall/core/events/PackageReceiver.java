/*
 * Reacts to a package install by looking up the join requests the storage still holds for that
 * package and confirming each one through the web view activity. Each pending entry is an ad key
 * and an action string, mapped back to an ad kind and then to a confirm request kind.
 */
package kr.co.cyvevia.sdk.offerwall.core.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.Common;

import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_ACTION_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_AD_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_OS_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.REQUEST_KIND;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallWebViewActivity;

/**
 * Told of installed packages (PACKAGE_ADDED, registered by the app): an app installed after its
 * ad's join was requested in the offerwall is confirmed to the server.
 */
public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcasts, a missing package URI or storage not yet set up end the call without
        // work.
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null || Common.storage == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        for (String[] request : Common.storage.pendingRequests(packageName)) {
            String adKey = request[0];
            // CPI is kept when no kind's action matches request[1]; when several match, the last
            // in declaration order wins.
            PARAM_AD_KIND adKind = PARAM_AD_KIND.CPI;
            for (PARAM_AD_KIND kind : PARAM_AD_KIND.values()) {
                if (kind.getActionKind().equals(request[1])) adKind = kind;
            }
            REQUEST_KIND requestKind = REQUEST_KIND.getRequestKind(adKind, PARAM_OS_KIND.AOS, PARAM_ACTION_KIND.CHECK_ACTION);
            PointClickOfferwallWebViewActivity.showAdJoinConfirmed(context, requestKind, adKey, adKey);
        }
    }
}
