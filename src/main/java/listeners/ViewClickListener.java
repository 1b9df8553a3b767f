/*
 * Handles the detail screen's two buttons, with kind choosing the action. The join path reuses the
 * main screen's PointClickViewModel and observes on that screen's lifecycle rather than the
 * detail's, while the question path starts ActionMoreActivity on its question tab.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.common.Common;

import prirolix.OfferwallResultObserver2;

import kr.co.cyvevia.sdk.offerwall.core.consts.REQUEST_KIND;
import kr.co.cyvevia.sdk.offerwall.core.models.PointClickViewModel;
import kr.co.cyvevia.sdk.offerwall.ui.activities.ActionMoreActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.AdItemDetailActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity;

/**
 * The ad detail's buttons: kind 0 joins the ad (the server's landing page opens), kind 1 opens
 * the question form.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final AdItemDetailActivity activity;
    public final int kind;

    public ViewClickListener(AdItemDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PointClickOfferwallMainActivity mainActivity = activity.mainActivity;
        if (kind == 0) {
            // Scoped to mainActivity, the provider returns that screen's existing view model when
            // there is one; NewInstanceFactory can build it because PointClickViewModel has a
            // no-argument constructor.
            new ViewModelProvider(mainActivity, new ViewModelProvider.NewInstanceFactory())
                    .get(PointClickViewModel.class)
                    .joinAd(REQUEST_KIND.BASIC_JOIN_AD, Common.getAppVersion(), mainActivity.placementUid, mainActivity.pickerUid, Common.getStoredToken(), activity.adItem.getAdKey(), Common.getIpAddress())
                    .observe(mainActivity, new OfferwallResultObserver2(mainActivity, activity, 1));
        } else {
            Intent intent = new Intent();
            intent.setClassName(activity, ActionMoreActivity.class.getName());
            // ActionMoreActivity reads this as the tab index, opens on tab 1 and runs its tab
            // listener for it.
            intent.putExtra(ActionMoreActivity.EXTRA_TAB, ActionMoreActivity.TAB_QNA);
            activity.startActivity(intent);
        }
    }
}
