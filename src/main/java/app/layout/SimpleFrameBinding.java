/*
 * Inflates a single FrameLayout and exposes it both as the root and as the content frame.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SimpleFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final FrameLayout contentFrame;

    public SimpleFrameBinding(@NonNull FrameLayout rootFrame, @NonNull FrameLayout contentFrame) {
        this.rootFrame = rootFrame;
        this.contentFrame = contentFrame;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootFrame;
    }

    @NonNull
    public static SimpleFrameBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent) {
        // The layout is inflated against parent only to get layout params and is never attached,
        // so the caller adds getRoot itself. The layout is referenced by a numeric resource id
        // rather than an R constant.
        View rootView = inflater.inflate(2131558590, parent, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout frame = (FrameLayout) rootView;
        // Both fields point at the same FrameLayout, so adding children to contentFrame adds them
        // directly to the root.
        return new SimpleFrameBinding(frame, frame);
    }
}
