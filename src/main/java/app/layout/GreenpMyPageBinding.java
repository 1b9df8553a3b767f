/*
 * Gives typed access to my page's two tab labels and the frame that holds their content. inflate
 * builds the page from its layout resource and hands the root to bind, which finds the join tab,
 * the questions tab and the container by id.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.belnerex.sdk.greenp.R;
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView;

/**
 * My page: the join-history and questions tabs over their list frame.
 */
public final class GreenpMyPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final GreenpTextView joinTab;
    @NonNull
    public final GreenpTextView qnaTab;
    @NonNull
    public final FrameLayout container;

    public GreenpMyPageBinding(@NonNull LinearLayout root, @NonNull GreenpTextView joinTab, @NonNull GreenpTextView qnaTab, @NonNull FrameLayout container) {
        this.root = root;
        this.joinTab = joinTab;
        this.qnaTab = qnaTab;
        this.container = container;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static GreenpMyPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here. Adding happens below when
        // attachToParent is true, and then the parent must not be null.
        View view = inflater.inflate(R.layout.greenp_my_page, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static GreenpMyPageBinding bind(@NonNull View view) {
        GreenpTextView joinTab = view.findViewById(R.id.join_tab);
        GreenpTextView qnaTab = view.findViewById(R.id.qna_tab);
        FrameLayout container = view.findViewById(R.id.container);
        // The view passed to bind must be the layout's LinearLayout root.
        return new GreenpMyPageBinding((LinearLayout) view, joinTab, qnaTab, container);
    }
}
