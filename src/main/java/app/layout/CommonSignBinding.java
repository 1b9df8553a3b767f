/*
 * Holds the three text views of an ad row's sign block, so code can set title, description and
 * reward without repeated lookups. bind is the entry point: it finds each text view by id under
 * the given view and hands them, with that view, to the constructor.
 */
package app.layout;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.belnerex.sdk.greenp.R;
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView;

/**
 * An ad row's texts: title, description, reward.
 */
public final class CommonSignBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final GreenpTextView gItemCommonSignTitle;
    @NonNull
    public final GreenpTextView gItemCommonSignDesc;
    @NonNull
    public final GreenpTextView gItemCommonSignPoint;

    public CommonSignBinding(@NonNull LinearLayout root, @NonNull GreenpTextView gItemCommonSignTitle, @NonNull GreenpTextView gItemCommonSignDesc, @NonNull GreenpTextView gItemCommonSignPoint) {
        this.root = root;
        this.gItemCommonSignTitle = gItemCommonSignTitle;
        this.gItemCommonSignDesc = gItemCommonSignDesc;
        this.gItemCommonSignPoint = gItemCommonSignPoint;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CommonSignBinding bind(@NonNull View view) {
        GreenpTextView gItemCommonSignTitle = view.findViewById(R.id.g_item_common_sign_title);
        GreenpTextView gItemCommonSignDesc = view.findViewById(R.id.g_item_common_sign_desc);
        GreenpTextView gItemCommonSignPoint = view.findViewById(R.id.g_item_common_sign_point);
        // The given view must itself be the LinearLayout root of this block; any other view type
        // makes this cast throw ClassCastException.
        return new CommonSignBinding((LinearLayout) view, gItemCommonSignTitle, gItemCommonSignDesc, gItemCommonSignPoint);
    }
}
