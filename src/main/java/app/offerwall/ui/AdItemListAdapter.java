/*
 * RecyclerView adapter that binds AdItem rows in a card, banner or history layout chosen by
 * displayKind. Items are appended one at a time, optionally skipping duplicate ad keys.
 * onBindViewHolder fills the shared title, join-condition and reward fields. Then, per mode, it
 * starts a Picasso load into a Target or toggles the history views. targets remembers each
 * holder's current Target, so a rebind cancels the earlier load before it can write an old image
 * into a reused row, and the map also keeps that Target strongly referenced.
 */
package app.offerwall.ui;

import app.support.logging.SupportUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.Common;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.cyvevia.sdk.offerwall.core.consts.JOIN_CONDITION_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.OFFERWALL_DISPLAY_KIND;
import kr.co.cyvevia.sdk.offerwall.core.models.AdItem;
import kr.co.cyvevia.sdk.offerwall.ui.adapters.AdItemListViewHolder;

public final class AdItemListAdapter extends RecyclerView.Adapter {
    public final ArrayList adItems = new ArrayList();
    /**
     * Must be set before the list is laid out. getItemViewType calls a method on it, and the two
     * switches on it throw NullPointerException when it is null.
     */
    public OFFERWALL_DISPLAY_KIND displayKind;
    /**
     * Keyed by holder, so each row has at most one live Target. Entries are replaced on rebind but
     * never removed.
     */
    private final HashMap<AdItemListViewHolder, Target> targets = new HashMap<>();

    /**
     * Records target as the holder's current one and cancels the Target it replaces, if any. It
     * returns target so the call can sit inside into(). Passing null clears the slot and still
     * cancels the old load.
     */
    private Target holdTarget(AdItemListViewHolder holder, Target target) {
        Target old = this.targets.put(holder, target);
        if (old != null) {
            Picasso.get().cancelRequest(old);
        }
        return target;
    }

    // Unless duplicates are allowed, an item whose ad key is already listed is skipped.
    public final void addItem(AdItem adItem, boolean allowDuplicate) {
        ArrayList arrayList = this.adItems;
        // The duplicate check scans the whole list, so adding n items costs on the order of n² key
        // comparisons.
        if (!allowDuplicate) {
            for (Object obj : arrayList) {
                if (((AdItem) obj).getAdKey().equals(adItem.getAdKey())) {
                    return;
                }
            }
        }
        arrayList.add(adItem);
        // Only the appended position is announced, so existing rows are not rebound.
        notifyItemInserted(arrayList.size() - 1);
    }

    @Override
    public final int getItemCount() {
        return this.adItems.size();
    }

    @Override
    public final int getItemViewType(int i) {
        return this.displayKind.getLayoutModeId();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AdItemListViewHolder adItemListViewHolder = (AdItemListViewHolder) viewHolder;
        AdItem adItem = (AdItem) this.adItems.get(i);
        String adName = adItem.getAdName();
        View constraintLayout = adItemListViewHolder.historyTitle;
        View constraintLayout2 = adItemListViewHolder.historyPoint;
        // Names longer than 25 characters are cut to their first 25, and a suffix from a string
        // resource is added. A 30-character name becomes 25 characters plus the suffix, while a
        // 25-character name is left whole.
        if (adName.length() > 25) {
            StringBuilder sb = new StringBuilder();
            sb.append(adName.substring(0, 25));
            sb.append(Common.activity.getString(2131952189));
            adName = sb.toString();
        }
        adItemListViewHolder.tvAdTitle.setText(adName);
        String joinCondition = JOIN_CONDITION_KIND.getJoinCondition(adItem.getAdTypeSub()).getJoinCondition();
        TextView textView2 = adItemListViewHolder.tvJoinAdCondition;
        textView2.setText(joinCondition);
        String valueOf = String.valueOf(adItem.getRewardView());
        // The reward is turned into a string and parsed back as a long for the holder's number
        // format. This happens before the try block, so text that is not a whole number throws to
        // the caller.
        adItemListViewHolder.tvJoinProfit.setText(adItemListViewHolder.priceFormat.format(Long.parseLong(valueOf)));
        adItemListViewHolder.tvAdProfitUnit.setText(String.valueOf(adItem.getRewardUnit()));
        adItemListViewHolder.adItem = adItem;
        TextView textView3 = adItemListViewHolder.cardTitle;
        ImageView imageView = adItemListViewHolder.ivAdIcon;
        try {
            // Only the image loads and the mode-specific views are inside the try. An exception
            // there is logged and leaves the row partly bound.
            switch (this.displayKind) {
                case CARD_MODE:
                    // Card mode uses the list creative first. Without it, the icon is resized to
                    // 90x90 and drawn onto the card template. With neither image, the item's plain
                    // card template bitmap is shown.
                    if (adItem.getCreativeListImg() != null && !adItem.getCreativeListImg().isEmpty()) {
                        Picasso.get().load(adItem.getCreativeListImg()).into(holdTarget(adItemListViewHolder, new AdIconBitmapTarget(adItemListViewHolder)));
                    } else if (adItem.getCreativeIcon() == null || adItem.getCreativeIcon().isEmpty()) {
                        // No load: the row's earlier one is cancelled.
                        holdTarget(adItemListViewHolder, null);
                        if (imageView != null) {
                            imageView.setImageBitmap(adItem.getCardTemplateKind().getBasicCardTemplate());
                        }
                    } else {
                        Picasso.get().load(adItem.getCreativeIcon()).resize(90, 90).into(holdTarget(adItemListViewHolder, new CardTemplateBitmapTarget(adItemListViewHolder, adItem)));
                    }
                    String adSubName = adItem.getAdSubName();
                    textView3.setText(adSubName);
                    return;
                case BANNER_MODE:
                    // Banner mode always loads the icon, resized to 90x90, into the row's icon
                    // view.
                    Picasso.get().load(adItem.getCreativeIcon()).resize(90, 90).into(holdTarget(adItemListViewHolder, new AdBitmapTarget(adItemListViewHolder)));
                    return;
                case HISTORY_MODE:
                    // History mode shows historyPoint for rewarded items and historyTitle
                    // otherwise. The values 8 and 0 are View.GONE and View.VISIBLE.
                    if (adItem.isRewarded()) {
                        constraintLayout.setVisibility(8);
                        constraintLayout2.setVisibility(0);
                    } else {
                        constraintLayout2.setVisibility(8);
                        constraintLayout.setVisibility(0);
                    }
                    String checkDate = adItem.getCheckDate();
                    adItemListViewHolder.historyDate.setText(checkDate);
                    return;
                // Any other mode, such as INTERSTITIAL_MODE, gets only the shared fields bound
                // above.
                default:
                    return;
            }
        } catch (Exception e) {
            SupportUtils.logErrorWithCause("PointClick", "error=" + e.getMessage(), e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The card layout is the default. Banner and history modes pick their own layouts, and
        // every other mode falls back to the card layout.
        int i2 = 2131558844;
        switch (this.displayKind) {
            case BANNER_MODE:
                i2 = 2131558843;
                break;
            case HISTORY_MODE:
                i2 = 2131558845;
                break;
            default:
                break;
        }
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i2, viewGroup, false);
        // The view type from getItemViewType, which is the mode's layout-mode id, is passed to the
        // holder.
        return new AdItemListViewHolder(inflate, i);
    }
}
