/*
 * Shows a single ad inside a sliding-up panel. onCreate reads placement and picker ids, a title, a
 * button template and a test flag from the intent. It creates two view models scoped to this
 * activity, finds the views by id, styles the primary button and attaches listeners. It calls
 * Common.init before the list request, whose version, token and IP arguments come from Common. The
 * ad item from FloatingCPCModel and the BASIC_GET_LIST_ANY_CPC result are both observed through
 * ActivityResultCallback2. startAdTimer runs a repeating task.
 */
package kr.co.cyvevia.sdk.offerwall.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.common.Common;

import listeners.ActivityResultCallback2;
import listeners.BrandItemAdapter;
import listeners.PrivacyTermsClickListener;
import listeners.UiActionRunnable;

import app.support.logging.SupportUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Timer;

import kr.co.cyvevia.sdk.offerwall.R;
import kr.co.cyvevia.sdk.offerwall.core.consts.REQUEST_KIND;
import kr.co.cyvevia.sdk.offerwall.core.models.FloatingCPCModel;
import kr.co.cyvevia.sdk.offerwall.core.models.PointClickViewModel;

public class FloatingCpcActivity extends AppCompatActivity {
    public static final int initialValue = 0;

    public ConstraintLayout rootLayout;
    public RoundedImageView topImage;
    public RoundedImageView bottomImage;
    public Button primaryButton;
    public TextView titleText;
    public Button secondaryButton;
    /**
     * Not null after onCreate, because a missing extra becomes an empty string.
     */
    public String mainTitle;
    /**
     * Values 1 to 4 pick the matching background. Any other value, including 0 when the extra is
     * missing, gets the fifth.
     */
    public int buttonTemplate;
    /**
     * Defaults to false and is passed to Common.init.
     */
    public boolean isTest;

    public SlidingUpPanelLayout slidingPanel;

    public FloatingCPCModel cpcModel;
    public PointClickViewModel viewModel;
    public String placementUid;
    public String pickerUid;
    public String unusedText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floating_cpc);

        placementUid = getIntent().getStringExtra("placement_uid");
        pickerUid = getIntent().getStringExtra("picker_uid");
        mainTitle = getIntent().getStringExtra("main_title");
        buttonTemplate = getIntent().getIntExtra("btn_template", 0);
        isTest = getIntent().getBooleanExtra("is_test", false);
        if(mainTitle == null) mainTitle = "";

        // Both view models belong to this activity, so they survive configuration changes and are
        // cleared when it finishes.
        cpcModel = new ViewModelProvider(FloatingCpcActivity.this, new ViewModelProvider.NewInstanceFactory()).get(FloatingCPCModel.class);
        viewModel = new ViewModelProvider(FloatingCpcActivity.this, new ViewModelProvider.NewInstanceFactory()).get(PointClickViewModel.class);

        /**
         * UI Objects
         */
        slidingPanel = findViewById(R.id.sliding_layout);

        rootLayout = findViewById(R.id.root_container);
        topImage = findViewById(R.id.iv_top);
        bottomImage = findViewById(R.id.iv_bottom);

        primaryButton = findViewById(R.id.btn_templete);
        titleText = findViewById(R.id.tv_ad_title);
        secondaryButton = findViewById(R.id.btn_close);

        // E.g. btn_template 3 selects float_cpc_button_bg_3, while 0 or 7 fall to
        // float_cpc_button_bg_5.
        switch (buttonTemplate) {
            case 1:
                primaryButton.setBackgroundResource(R.drawable.float_cpc_button_bg_1);
                break;
            case 2:
                primaryButton.setBackgroundResource(R.drawable.float_cpc_button_bg_2);
                break;
            case 3:
                primaryButton.setBackgroundResource(R.drawable.float_cpc_button_bg_3);
                break;
            case 4:
                primaryButton.setBackgroundResource(R.drawable.float_cpc_button_bg_4);
                break;
            default:
                primaryButton.setBackgroundResource(R.drawable.float_cpc_button_bg_5);
        }

        // 이벤트
        View.OnClickListener clickOpenCpcAdUrl = new UiActionRunnable(this, 0);
        // One listener instance is shared by the top image and primary button, so both run the
        // same action.
        topImage.setOnClickListener(clickOpenCpcAdUrl);
        primaryButton.setOnClickListener(clickOpenCpcAdUrl);

        // The root container and secondary button each get their own UiActionRunnable with a
        // different integer, interpreted inside that class.
        rootLayout.setOnClickListener(new UiActionRunnable(this, 1));

        secondaryButton.setOnClickListener(new UiActionRunnable(this, 2));

        // Slide events of the panel are reported to BrandItemAdapter, which receives this
        // activity.
        slidingPanel.addPanelSlideListener(new BrandItemAdapter(this));

        Common.init(this, isTest);

        try {

            // Both observers use this activity as owner, so their callbacks stop once it is
            // destroyed.
            cpcModel.getAdItem().observe(FloatingCpcActivity.this, new ActivityResultCallback2(this, 0));

            viewModel.getAdList(REQUEST_KIND.BASIC_GET_LIST_ANY_CPC, Common.getAppVersion(), placementUid, Common.getStoredToken(), pickerUid, Common.getIpAddress())
                    .observe(FloatingCpcActivity.this, new ActivityResultCallback2(this, 1));

        } catch (Exception ex) {
            // Any exception while observing or requesting is logged, and the activity finishes
            // rather than staying open without an ad.
            SupportUtils.logWarningWithCaller("Fail to Floating CPC AD. Exception=" + ex.getMessage());

            finish();
            return;
        }
    }

    /**
     * Each call creates a new Timer whose task first runs after 500 ms and then every 5000 ms on
     * the timer's own thread, not the UI thread. The Timer is handed to the task, which lets that
     * task cancel it. Calling this twice runs two timers.
     */
    public final void startAdTimer() {
        Timer timer = new Timer();
        timer.schedule(new PrivacyTermsClickListener(this, timer, 0), 500, 5000);
    }
}
