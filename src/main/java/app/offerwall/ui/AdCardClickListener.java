/*
 * Opens the ad detail screen for a pager card when it is tapped. The listener keeps the adapter
 * and position from construction and reads the ad only at click time.
 */
package app.offerwall.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.common.Common;

import kr.co.cyvevia.sdk.offerwall.core.models.AdItem;
import kr.co.cyvevia.sdk.offerwall.ui.activities.AdItemDetailActivity;

/**
 * The interstitial card pager's card tap: opens the detail screen of the card's ad, as a list row
 * does.
 */
public final class AdCardClickListener implements View.OnClickListener {
    public final AdCardPagerAdapter adapter;
    public final int position;

    public AdCardClickListener(AdCardPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // Both checks must pass: the offerwall activities must exist, and showIntroIfNeeded(false)
        // must return false. Because of short-circuiting, the intro check runs only when the first
        // check passes.
        if (Common.hasOfferwallActivities(context) && !Common.mainActivity.showIntroIfNeeded(false)) {
            Intent intent = new Intent();
            intent.setClassName(context, AdItemDetailActivity.class.getName());
            intent.putExtra("selected_ad_item", (AdItem) adapter.adItems.get(position));
            context.startActivity(intent);
        }
    }
}
