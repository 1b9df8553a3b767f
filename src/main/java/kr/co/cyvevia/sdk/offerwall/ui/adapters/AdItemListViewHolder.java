/*
 * Holds the views of one ad row in a RecyclerView. The constructor first binds the shared row
 * views through ButterKnife. It then turns the int layout mode into an OFFERWALL_DISPLAY_KIND and
 * looks up the extra views that mode needs. It also records in historyMode whether the row is a
 * history row. Last, it installs a ClickRouter as the row's click listener. Callers read the
 * public fields and set adItem themselves.
 */
package kr.co.cyvevia.sdk.offerwall.ui.adapters;

import adui.ClickRouter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;

import kr.co.cyvevia.sdk.offerwall.R;
import kr.co.cyvevia.sdk.offerwall.core.consts.OFFERWALL_DISPLAY_KIND;
import kr.co.cyvevia.sdk.offerwall.core.models.AdItem;

public class AdItemListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Groups digits by thousands with no decimals, so 1234567 is formatted as "1,234,567".
     */
    public final DecimalFormat priceFormat = new DecimalFormat("#,###");
    @BindView(R.id.tvItemTitle)
    @SuppressLint("NonConstantResourceId")
    public TextView tvAdTitle;
    @BindView(R.id.tv_join_profit)
    @SuppressLint("NonConstantResourceId")
    public TextView tvJoinProfit;
    @BindView(R.id.tv_join_ad_profit_unit)
    @SuppressLint("NonConstantResourceId")
    public TextView tvAdProfitUnit;
    @BindView(R.id.tv_join_ad_condition)
    @SuppressLint("NonConstantResourceId")
    public TextView tvJoinAdCondition;
    @BindView(R.id.iv_ad_icon)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public ImageView ivAdIcon;
    public AdItem adItem;
    /**
     * True only for HISTORY_MODE rows. It stays false for any mode that no case below matches.
     */
    public boolean historyMode;
    public TextView historyTitle;
    public TextView historyPoint;
    public TextView historyDate;
    public TextView cardTitle;

    public AdItemListViewHolder(View itemView, int layoutMode) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Only the views of the matching mode are looked up. The history fields stay null outside
        // HISTORY_MODE, and cardTitle is set only in CARD_MODE.
        switch (OFFERWALL_DISPLAY_KIND.getOfferwallLayoutModeKindByKindNum(layoutMode)) {
            case CARD_MODE:
                cardTitle = itemView.findViewById(R.id.tvItemTitleCard);
                // Do not break here.
            case INTERSTITIAL_MODE:
            case BANNER_MODE:
                // The reward layout is looked up into a local variable, so it is not kept on the
                // holder.
                RelativeLayout layoutReward = itemView.findViewById(R.id.layoutReward);
                historyMode = false;
                break;
            case HISTORY_MODE:
                historyTitle = itemView.findViewById(R.id.tv_history_title);
                historyPoint = itemView.findViewById(R.id.tv_history_point);
                historyDate = itemView.findViewById(R.id.tv_history_date);
                historyMode = true;
                break;
        }
        // The listener gets this holder and its itemView, so a click can reach the holder's
        // current adItem.
        itemView.setOnClickListener(new ClickRouter(11, this, itemView));
    }
}
