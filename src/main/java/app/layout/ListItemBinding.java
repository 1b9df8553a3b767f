/*
 * Gives typed access to a list-style ad row: two background views, the included sign block as its
 * own binding, and the action button. bind takes an already inflated row, finds each view by id,
 * binds the included block through its class and builds the binding.
 */
package app.layout;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.belnerex.sdk.greenp.R;
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView;

/**
 * A list-style ad row: icon card, texts and action button.
 */
public final class ListItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final View gTypeBackground;
    @NonNull
    public final View gAdtypeListBackground;
    @NonNull
    public final IncludeCardBinding gItemListSign;
    @NonNull
    public final GreenpTextView gItemAction;

    public ListItemBinding(@NonNull LinearLayout root, @NonNull View gTypeBackground, @NonNull View gAdtypeListBackground, @NonNull IncludeCardBinding gItemListSign, @NonNull GreenpTextView gItemAction) {
        this.root = root;
        this.gTypeBackground = gTypeBackground;
        this.gAdtypeListBackground = gAdtypeListBackground;
        this.gItemListSign = gItemListSign;
        this.gItemAction = gItemAction;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View view) {
        View gTypeBackground = view.findViewById(R.id.g_type_background);
        View gAdtypeListBackground = view.findViewById(R.id.g_adtype_list_background);
        // The include id must lead to the block's root, because the nested bind looks up its own
        // views under that view.
        IncludeCardBinding gItemListSign = IncludeCardBinding.bind(view.findViewById(R.id.g_item_list_sign));
        GreenpTextView gItemAction = view.findViewById(R.id.g_item_action);
        // Passing any view other than the row's LinearLayout root makes this cast throw.
        return new ListItemBinding((LinearLayout) view, gTypeBackground, gAdtypeListBackground, gItemListSign, gItemAction);
    }
}
