/*
 * Displays a message passed in the intent extra "responseResultMessage" by handing it to
 * Common.mainActivity.showMessageOnUi. It then sets up the toolbar as a title-less action bar and
 * gives the confirm button a ClickHandler. The Unbinder returned by ButterKnife is kept so
 * onDestroy can release the bound views.
 */
package kr.co.cyvevia.sdk.offerwall.ui.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import adui.ClickHandler;

import app.common.Common;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.support.logging.SupportUtils;

import kr.co.cyvevia.sdk.offerwall.R;

public class FinishQnARegisterActivity extends AppCompatActivity {
    public FinishQnARegisterActivity activity;
    /**
     * Null until onCreate binds. onDestroy checks it before unbinding.
     */
    public Unbinder unbinder;
    @BindView(R.id.toolbar_finish_qna_register_title) @SuppressLint("NonConstantResourceId")
    public Toolbar toolbarActionMoreTitle;
    @BindView(R.id.btn_confirm_finish_qna_register) @SuppressLint("NonConstantResourceId")
    public Button btnConfirmFinishQnaRegister;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_qna_register);
        activity = this;

        unbinder = ButterKnife.bind(this, this.getWindow().getDecorView());
        String responseResultMessage = getIntent().getStringExtra("responseResultMessage");
        // Requires Common.mainActivity to be non-null. Otherwise this throws before the toolbar
        // and button are set up. A missing extra is passed on as null.
        Common.mainActivity.showMessageOnUi(this, responseResultMessage);

        SupportUtils.logDebug(getClass().getName() + ":placement_uid=" + responseResultMessage);

        setSupportActionBar(toolbarActionMoreTitle);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar can return null, so the display options are only applied when a bar
        // exists.
        if(ab != null) {
            ab.setDisplayShowCustomEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
        btnConfirmFinishQnaRegister.setOnClickListener(new ClickHandler(this, 25));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guards a destroy that comes before binding. Unbind itself throws if it is called a
        // second time.
        if(unbinder != null) {
            unbinder.unbind();
            SupportUtils.logDebug("ButterKnife unbinded successfully.");
        }
    }
}
