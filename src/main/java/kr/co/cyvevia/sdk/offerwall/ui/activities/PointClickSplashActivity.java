/*
 * Shows a splash screen and registers itself as Common.splashActivity, so the main activity's
 * animateSplashProgress can retarget its animator. onCreate starts an endlessly reversing animator
 * with update and state listeners, wires the "do not show today" text, and creates a
 * SplashTimeoutThread bound to this activity. A down touch can close the screen, and onDestroy
 * cancels the animator and clears the view bindings.
 */
package kr.co.cyvevia.sdk.offerwall.ui.activities;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.support.logging.SupportUtils;

import adui.ClickHandler;

import animation.AnimatorStateListener;

import app.common.Common;

import app.offerwall.listeners.AnimationUpdateListener;
import app.offerwall.listeners.SplashTimeoutThread;

import java.text.DecimalFormat;

import kr.co.cyvevia.sdk.offerwall.R;

public class PointClickSplashActivity extends AppCompatActivity {
    public boolean             isClosing            = false;
    /**
     * Taken from the default display in onCreate and used only to size the bitmap tested in
     * onTouchEvent.
     */
    public int                 screenWidth;
    public int                 screenHeight;
    public static final int ZERO = 0;
    public final DecimalFormat amountFormat = new DecimalFormat("#,###");
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tvTotalAvailableRewardPointValue)
    public TextView tvTotalAvailableRewardPointValue;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tvTotalAvailableRewardPointUnit)
    public TextView tvTotalAvailableRewardPointUnit;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tvDoNotShowToday)
    public TextView tvDoNotShowToday;
    public Unbinder unbinder;
    /**
     * Started in onCreate and cancelled in onDestroy. The main activity may change its values and
     * repeat count through Common.splashActivity.
     */
    public ValueAnimator progressAnimator;
    public SplashTimeoutThread dialogHelper;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pointclick_splash);
        unbinder = ButterKnife.bind(this, this.getWindow().getDecorView());
        Display display =    ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth =        display.getWidth();
        screenHeight =       display.getHeight();
        Common.splashActivity = this;
        // Runs from 0 to 100000000 in 1 second per cycle. A repeat count of -1 loops without end,
        // and mode 2 (REVERSE) swings back and forth.
        progressAnimator = ValueAnimator.ofFloat(ZERO,100000000f);
        progressAnimator.addUpdateListener(new AnimationUpdateListener(this,0));
        progressAnimator.addListener(new AnimatorStateListener(this, 3));
        progressAnimator.setRepeatCount(-1);
        progressAnimator.setRepeatMode(2);
        progressAnimator.setDuration(1000L);
        progressAnimator.start();
        tvDoNotShowToday.setOnClickListener(new ClickHandler(this, 27));
        dialogHelper =new SplashTimeoutThread(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (progressAnimator != null) progressAnimator.cancel();
        if (unbinder != null) {
            unbinder.unbind();
            SupportUtils.logDebug("ButterKnife unbinded successfully.");
        }
    }

    /**
     * A new ARGB_8888 bitmap starts fully transparent, so for a down touch at non-negative
     * coordinates the alpha is 0. The animator is then ended and the splash finishes. Such touches
     * return true; all others return false.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            Bitmap tmpBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            if (x >= ZERO && y >= ZERO) {
                int pixel = tmpBitmap.getPixel(x,  y);
                int alpha = Color.alpha(pixel);
                if(alpha == 0) {
                    // end() rather than cancel() jumps the animator to its final value, so its
                    // listeners receive the end callback before finish.
                    if (progressAnimator.isRunning()) progressAnimator.end();
                    finish();
                }
                return true;
            }
        }
        return false;
    }
    /**
     * On API 26 exactly, every requested orientation is replaced with portrait; other versions
     * pass the request through unchanged.
     */
    @Override
    public final void setRequestedOrientation(int requestedOrientation) {
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
}
