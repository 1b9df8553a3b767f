/*
 * Wraps one question row of my page. inflate builds the row from its layout resource, then bind
 * looks up the item view, the toggle's text and icon, and the answer text under it. Callers keep
 * the returned object to reach those views directly.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.belnerex.sdk.greenp.R;
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView;

/**
 * A question row of my page: the item, the show/hide toggle and the answer.
 */
public final class DisplayStyle implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final View common;
    @NonNull
    public final GreenpTextView extendButton;
    @NonNull
    public final ImageView extendButtonIcon;
    @NonNull
    public final TextView content;

    public DisplayStyle(@NonNull LinearLayout root, @NonNull View common, @NonNull GreenpTextView extendButton, @NonNull ImageView extendButtonIcon, @NonNull TextView content) {
        this.root = root;
        this.common = common;
        this.extendButton = extendButton;
        this.extendButtonIcon = extendButtonIcon;
        this.content = content;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DisplayStyle inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply only the root's layout
        // parameters. The row is added by hand below, so bind always receives the row itself and
        // not the parent, which inflate would return if the flag were passed through.
        View view = inflater.inflate(R.layout.greenp_my_page_qna_item, parent, false);
        // A true flag needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DisplayStyle bind(@NonNull View view) {
        View common = view.findViewById(R.id.common);
        GreenpTextView extendButton = view.findViewById(R.id.extend_button);
        ImageView extendButtonIcon = view.findViewById(R.id.extend_button_icon);
        TextView content = view.findViewById(R.id.content);
        return new DisplayStyle((LinearLayout) view, common, extendButton, extendButtonIcon, content);
    }
}
