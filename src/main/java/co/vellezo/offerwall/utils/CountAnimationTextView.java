/*
 * A TextView that animates a counted value over one second with a ValueAnimator. The per-frame and
 * start/end handling live in AnimatorUpdateHandler and ViewAnimationListener, and the animator is
 * cancelled when the view leaves the window.
 */
package co.vellezo.offerwall.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.AnimatorUpdateHandler;
import app.ui.ViewAnimationListener;

import java.text.DecimalFormat;

public class CountAnimationTextView extends AppCompatTextView {
    public boolean isCounting = false;
    public DecimalFormat decimalFormat;
    public final ValueAnimator animator;

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        animator = new ValueAnimator();
        animator.addUpdateListener(new AnimatorUpdateHandler(this, 0));
        animator.addListener(new ViewAnimationListener(this, 0));
        animator.setDuration(1000L);
    }

    public static void applyText(CountAnimationTextView object, String arg) {
        object.setText(arg);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops further animation updates from reaching a detached view.
        if (animator != null) {
            animator.cancel();
        }
    }
}
