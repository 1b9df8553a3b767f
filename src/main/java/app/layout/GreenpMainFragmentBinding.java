/*
 * Gives typed access to the offerwall screen: the splash area with its banner and timer text, a
 * background view, the toolbar frame and the nested binding of the tabbed list. inflate builds the
 * screen from its layout and calls bind. bind finds each view by id and wraps the included tab
 * list in its own binding before calling the constructor.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.belnerex.sdk.greenp.R;

/**
 * The offerwall: splash ad, the toolbar frame (toolbarContainer and toolbarFrame name the same one)
 * and the tabbed ad list.
 */
public final class GreenpMainFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final FrameLayout splashFrame;
    @NonNull
    public final RelativeLayout splashBannerLayout;
    @NonNull
    public final TextView splashTimerText;
    @NonNull
    public final View backgroundView;
    /**
     * bind sets this to the very object stored in toolbarFrame, so views added through either
     * field end up in one container.
     */
    @NonNull
    public final FrameLayout toolbarContainer;
    @NonNull
    public final FrameLayout toolbarFrame;
    @NonNull
    public final RecyclerTabBinding recyclerTab;

    public GreenpMainFragmentBinding(@NonNull LinearLayout root, @NonNull FrameLayout splashFrame, @NonNull RelativeLayout splashBannerLayout, @NonNull TextView splashTimerText, @NonNull View backgroundView, @NonNull FrameLayout toolbarContainer, @NonNull FrameLayout toolbarFrame, @NonNull RecyclerTabBinding recyclerTab) {
        this.root = root;
        this.splashFrame = splashFrame;
        this.splashBannerLayout = splashBannerLayout;
        this.splashTimerText = splashTimerText;
        this.backgroundView = backgroundView;
        this.toolbarContainer = toolbarContainer;
        this.toolbarFrame = toolbarFrame;
        this.recyclerTab = recyclerTab;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static GreenpMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent lend layout parameters to the root
        // while keeping the root as the returned view. The flag is honoured by the addView below,
        // which needs a non-null parent.
        View view = inflater.inflate(R.layout.greenp_main_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static GreenpMainFragmentBinding bind(@NonNull View view) {
        FrameLayout splashFrame = view.findViewById(R.id.splash_frame);
        RelativeLayout splashBannerLayout = view.findViewById(R.id.splash_banner_layout);
        TextView splashTimerText = view.findViewById(R.id.splash_timer_text);
        View backgroundView = view.findViewById(R.id.background_view);
        FrameLayout toolbarFrame = view.findViewById(R.id.toolbar_frame);
        // The tab list is an included layout, so its root is found by its include id and bound by
        // its own class.
        RecyclerTabBinding recyclerTab = RecyclerTabBinding.bind(view.findViewById(R.id.recycler_tab));
        return new GreenpMainFragmentBinding((LinearLayout) view, splashFrame, splashBannerLayout, splashTimerText, backgroundView, toolbarFrame, toolbarFrame, recyclerTab);
    }
}
