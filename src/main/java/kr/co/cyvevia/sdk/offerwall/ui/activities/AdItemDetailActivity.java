/*
 * Shows one ad item, received as a Serializable intent extra: its name in the toolbar, an image,
 * title, optional sub name, join condition, description and a reward button. onCreate binds the
 * views, registers this instance in Common, and takes Common.mainActivity, whose view model,
 * placementUid and pickerUid feed the server requests. A view-hit count is sent once on create,
 * and a rewarded check is sent on every resume. Both requests go through the PointClickViewModel
 * held by the main activity. applyRewardLayout switches the join button between showing the reward
 * amount and an end state. onCreate sets the first of these.
 */
package kr.co.cyvevia.sdk.offerwall.ui.activities;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import prirolix.LiveDataObserver;

import app.common.Common;

import app.offerwall.listeners.AdItemIconTarget;
import app.offerwall.listeners.AdItemIconTargetAlt;
import app.offerwall.listeners.AdIconCardTarget;
import listeners.CallbackObserver;
import listeners.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.support.logging.SupportUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.DecimalFormat;

import kr.co.cyvevia.sdk.offerwall.R;
import kr.co.cyvevia.sdk.offerwall.core.consts.JOIN_CONDITION_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.REQUEST_KIND;
import kr.co.cyvevia.sdk.offerwall.core.models.AdItem;
import kr.co.cyvevia.sdk.offerwall.core.models.PointClickViewModel;

public class AdItemDetailActivity extends AppCompatActivity {
    public static final int initialValue = 0;
    @BindView(R.id.tb_ad_item_detail_title) @SuppressLint("NonConstantResourceId")
    public Toolbar tbAdItemDetailTitle;
    @BindView(R.id.tv_actionbar_ad_item_detail_title) @SuppressLint("NonConstantResourceId")
    public TextView tvActionbarAdItemDetailTitle;
    @BindView(R.id.iv_ad_icon) @SuppressLint("NonConstantResourceId")
    public ImageView ivAdIcon;
    @BindView(R.id.tv_ad_title) @SuppressLint("NonConstantResourceId")
    public TextView tvAdTitle;
    @BindView(R.id.tv_ad_sub_name) @SuppressLint("NonConstantResourceId")
    public TextView tvAdSubName;
    @BindView(R.id.rl_join_ad_button_area) @SuppressLint("NonConstantResourceId")
    public RelativeLayout rlJoinAdButtonArea;
    @BindView(R.id.tv_join_ad_condition) @SuppressLint("NonConstantResourceId")
    public TextView tvJoinAdCondition;
    @BindView(R.id.tv_join_ad_profit) @SuppressLint("NonConstantResourceId")
    public TextView tvJoinAdProfit;
    @BindView(R.id.tv_join_ad_profit_unit) @SuppressLint("NonConstantResourceId")
    public TextView tvJoinAdProfitUnit;
    @BindView(R.id.tv_join_ad_detail_info) @SuppressLint("NonConstantResourceId")
    public TextView tvJoinAdDetailInfo;
    @BindView(R.id.btn_ask_question) @SuppressLint("NonConstantResourceId")
    public Button btnAskQuestion;

    /**
     * Read from Common.mainActivity in onCreate. Both requests take their view model store,
     * placementUid and pickerUid from it, so it has to be set before this screen opens.
     */
    public PointClickOfferwallMainActivity mainActivity;
    public AdItem adItem;
    /**
     * Groups thousands with commas and drops fractions, e.g. 1500 becomes "1,500" and 12345
     * becomes "12,345".
     */
    public final DecimalFormat rewardFormat = new DecimalFormat("#,###");
    public Long lastReward = 0L;
    // Picasso holds its target weakly, so the image's target is kept here until it is set.
    private Target imageTarget;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_item_detail);

        // Binding the decor view after setContentView fills every @BindView field. The generated
        // binding throws if an id is absent from the layout.
        ButterKnife.bind(this, getWindow().getDecorView());

        Common.adItemDetailActivity = this;

        /**
         * Main Activity
         */
        mainActivity = Common.mainActivity;
        // The views filled below and both requests read from this object.
        adItem = (AdItem) getIntent().getSerializableExtra("selected_ad_item");

        try{
            // The provider is built on the main activity, so this screen reuses the main
            // activity's view model instance rather than creating one tied to its own lifecycle.
            PointClickViewModel viewModel = new ViewModelProvider(mainActivity, new ViewModelProvider.NewInstanceFactory()).get(PointClickViewModel.class);
            // Observed with the main activity as lifecycle owner, so the callback can still arrive
            // after this screen has finished.
            viewModel.countViewHits(REQUEST_KIND.BASIC_COUNT_VIEW_HITS, Common.getAppVersion(), mainActivity.placementUid, adItem.getAdKey(), Common.getStoredToken(), mainActivity.pickerUid, Common.getIpAddress()).observe(mainActivity, new CallbackObserver(0));
        }catch(Exception ex) {
            // A failed request is only logged, so the rest of the screen is still set up.
            SupportUtils.logWarningWithCaller("Fail to requestViewHits. Exception="+Log.getStackTraceString(ex));
        }

        setSupportActionBar(tbAdItemDetailTitle);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.pointclick_main_color)));
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // The up arrow reports android.R.id.home, which onOptionsItemSelected handles by
        // finishing.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.arrow_left);
        tvActionbarAdItemDetailTitle.setText(adItem.getAdName());

        // Both views use the same listener class with different integers. How each integer is
        // acted on is decided inside ViewClickListener.
        rlJoinAdButtonArea.setOnClickListener(new ViewClickListener(this, 0));
        btnAskQuestion.setOnClickListener(new ViewClickListener(this, 1));
        // The first non-empty URL is used, in the order detail image, list image, icon. Only the
        // icon is resized, to 90 by 90 pixels. If all three are null or empty, no image is
        // requested.
        try{
            if (adItem.getCreativeDetailImg() != null && !adItem.getCreativeDetailImg().isEmpty()) {
                Picasso.get().load(adItem.getCreativeDetailImg()).into(imageTarget = new AdItemIconTarget(this));
            } else if (adItem.getCreativeListImg() != null && !adItem.getCreativeListImg().isEmpty()) {
                Picasso.get().load(adItem.getCreativeListImg()).into(imageTarget = new AdItemIconTargetAlt(this));
            } else if (adItem.getCreativeIcon() != null && !adItem.getCreativeIcon().isEmpty()) {
                Picasso.get().load(adItem.getCreativeIcon()).resize(90, 90).into(imageTarget = new AdIconCardTarget(this));
            }

            tvAdTitle.setText(adItem.getAdName());

            // A null or empty sub name hides the view with GONE, so it takes no space instead of
            // leaving a blank line.
            if(adItem.getAdSubName() == null || adItem.getAdSubName().length() <= 0) {
                tvAdSubName.setVisibility(View.GONE);
            }else{
                tvAdSubName.setText(adItem.getAdSubName());
            }

            tvJoinAdCondition.setText(JOIN_CONDITION_KIND.getJoinCondition(adItem.getAdTypeSub()).getJoinCondition());
            // Participation text and description are joined by a newline into one view. A null
            // field appears as the text "null" through string concatenation.
            tvJoinAdDetailInfo.setText(adItem.getAdParticipation()+"\n"+adItem.getAdDescription());
            applyRewardLayout(false);
        }catch(Exception ex) {
            // Any exception in this block is logged. Views not reached before it keep what the
            // layout gives them, e.g. a non-numeric reward string stops inside applyRewardLayout.
            SupportUtils.logErrorWithCause("PointClick", "error="+ex.getMessage(), ex);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled and reported as consumed by returning true. Every other
        // item goes to the superclass.
        switch(item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the rewarded state is asked again each time
        // the screen returns to the foreground. With this activity as owner, the observer is
        // dropped when the activity is destroyed.
        try{
            PointClickViewModel viewModel = new ViewModelProvider(mainActivity, new ViewModelProvider.NewInstanceFactory()).get(PointClickViewModel.class);
            viewModel.checkIfRewarded(REQUEST_KIND.BASIC_CHECK_IF_REWARDED, Common.getAppVersion(), mainActivity.placementUid, mainActivity.pickerUid, Common.getStoredToken(), adItem.getAdKey()).observe(this, new LiveDataObserver(this, 9));
        }catch (Exception ex) {
            SupportUtils.logWarningWithCaller("Fail to requestCheckIfRewarded. Exception="+Log.getStackTraceString(ex));
        }
    }

    /**
     * The true branch clears the condition and amount, centres the end string in white and uses
     * the disabled background. The false branch restores the condition, the formatted amount and
     * the unit, right-aligned in the main colour, on the enabled background. Each branch removes
     * the other branch's rule first, because RelativeLayout rules accumulate on the params.
     */
    public final void applyRewardLayout(boolean isRewarded) {
        if(isRewarded) {
            tvJoinAdCondition.setText("");
            tvJoinAdProfit.setText("");
            tvJoinAdProfitUnit.setText(getResources().getString(R.string.pointclick_join_ad_button_end));
            tvJoinAdProfitUnit.setTextColor(getResources().getColor(R.color.pointclick_main_white_color));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvJoinAdProfitUnit.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Setting the params back requests a new layout, so the changed alignment rule is
            // applied.
            tvJoinAdProfitUnit.setLayoutParams(params);
            rlJoinAdButtonArea.setBackground(getResources().getDrawable(R.drawable.pointclick_btn_default_disable));
        }else {
            tvJoinAdCondition.setText(JOIN_CONDITION_KIND.getJoinCondition(adItem.getAdTypeSub()).getJoinCondition());
            // The reward arrives as a string. Long.parseLong throws NumberFormatException for
            // null, empty or non-numeric text, e.g. "2000" displays as "2,000".
            tvJoinAdProfit.setText(rewardFormat.format(Long.parseLong(adItem.getRewardView())));
            tvJoinAdProfitUnit.setText(adItem.getRewardUnit());
            tvJoinAdProfitUnit.setTextColor(getResources().getColor(R.color.pointclick_main_color));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvJoinAdProfitUnit.getLayoutParams();
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tvJoinAdProfitUnit.setLayoutParams(params);
            rlJoinAdButtonArea.setBackground(getResources().getDrawable(R.drawable.pointclick_btn_default_enable));
        }
    }
}
