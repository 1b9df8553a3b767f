/*
 * Holds the native ad dialog's root, its ad template view and its two buttons. There is no inflate
 * or bind here, so the public constructor is the only way in, and the caller supplies every view.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.ads.nativetemplates.TemplateView;

/** View binding of layout/native_ad_dialog; NativeAdDialog finds the views itself. */
public final class NativeAdDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TemplateView adContainer;
    @NonNull
    public final AppCompatButton positiveButton;
    @NonNull
    public final AppCompatButton negativeButton;

    public NativeAdDialogBinding(@NonNull LinearLayout rootView, @NonNull TemplateView adContainer,
                                 @NonNull AppCompatButton positiveButton, @NonNull AppCompatButton negativeButton) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
