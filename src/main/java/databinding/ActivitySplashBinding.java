/*
 * Wraps the splash layout. inflate builds the root FrameLayout without a parent and finds the
 * single banner ImageView by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brarorio.android.R;

/** View binding of layout/activity_splash. */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView eventBannerItem;

    /**
     * Private, so instances come only from inflate.
     */
    private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView eventBannerItem) {
        this.rootView = rootView;
        this.eventBannerItem = eventBannerItem;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast requires activity_splash's root to be a FrameLayout. A missing banner id gives
        // a null field.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_splash, null, false);
        return new ActivitySplashBinding(root,
                (ImageView) root.findViewById(R.id.event_banner_item));
    }
}
