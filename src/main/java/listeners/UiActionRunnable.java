/*
 * Routes floating panel clicks by kind. A join click sends the join request with the activity's
 * placement and picker ids and waits for the answer before leaving; the outside click only
 * collapses the panel, and the close click, like any kind other than 0 or 1, finishes at once.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.common.Common;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import kr.co.cyvevia.sdk.offerwall.core.consts.RESPONSE_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.REQUEST_KIND;
import kr.co.cyvevia.sdk.offerwall.core.models.AdItem;
import kr.co.cyvevia.sdk.offerwall.ui.activities.FloatingCpcActivity;

/**
 * The floating CPC panel's clicks: kind 0 (the ad's image and button) joins the ad and opens its
 * landing page, kind 1 (outside the panel) folds the panel away, kind 2 (close) closes it.
 */
public final class UiActionRunnable implements View.OnClickListener {
    public final FloatingCpcActivity activity;
    public final int kind;

    public UiActionRunnable(FloatingCpcActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                AdItem adItem = activity.cpcModel.getAdItem().getValue();
                // No ad has been loaded into the panel yet, so the click is ignored.
                if (adItem == null) return;
                activity.viewModel.joinAd(REQUEST_KIND.BASIC_JOIN_AD, Common.getAppVersion(), activity.placementUid, activity.pickerUid, Common.getStoredToken(), adItem.getAdKey(), Common.getIpAddress())
                        .observe(activity, jsonResult -> {
                            // The landing page opens only for a 200 with a non-blank URL; a 999
                            // from a failed call or a URL of spaces just closes the screen.
                            if (RESPONSE_KIND.getResponseKindByResponseCode(jsonResult.getResultCode()) == RESPONSE_KIND.SUCCESS_200
                                    && jsonResult.getLandingUrl() != null && !jsonResult.getLandingUrl().trim().isEmpty()) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jsonResult.getLandingUrl())));
                            }
                            activity.finish();
                        });
                break;
            }
            case 1:
                // Collapsing from the expanded state is what BrandItemAdapter turns into finish().
                activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            default:
                activity.finish();
        }
    }
}
