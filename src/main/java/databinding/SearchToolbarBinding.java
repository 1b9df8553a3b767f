/*
 * Binds the search toolbar, which has a back button, a text box with its underline view, and a
 * search button. inflate builds the layout and hands it to bind. bind finds the four children by
 * id and keeps them with the root LinearLayout. bind can also be called alone on a toolbar that
 * was inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.belnerex.sdk.greenp.R;

/**
 * The search toolbar: back, text box with its underline, search.
 */
public final class SearchToolbarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView backIconButton;
    @NonNull
    public final EditText searchTextEdit;
    @NonNull
    public final View searchStrokeView;
    @NonNull
    public final ImageView searchIconButton;

    /**
     * Public and unchecked, so a caller can also build the binding from views it already holds.
     */
    public SearchToolbarBinding(@NonNull LinearLayout root, @NonNull ImageView backIconButton, @NonNull EditText searchTextEdit, @NonNull View searchStrokeView, @NonNull ImageView searchIconButton) {
        this.root = root;
        this.backIconButton = backIconButton;
        this.searchTextEdit = searchTextEdit;
        this.searchStrokeView = searchStrokeView;
        this.searchIconButton = searchIconButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached, so the view returned is the toolbar's own root
        // rather than parent.
        View view = inflater.inflate(R.layout.greenp_search_toolbar, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null despite @Nullable, or this throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SearchToolbarBinding bind(@NonNull View view) {
        // An id absent from the view's subtree leaves that field null.
        ImageView backIconButton = view.findViewById(R.id.back_icon_button);
        EditText searchTextEdit = view.findViewById(R.id.search_text_edit);
        View searchStrokeView = view.findViewById(R.id.search_stroke_view);
        ImageView searchIconButton = view.findViewById(R.id.search_icon_button);
        // The cast throws ClassCastException unless the root is a LinearLayout.
        return new SearchToolbarBinding((LinearLayout) view, backIconButton, searchTextEdit, searchStrokeView, searchIconButton);
    }
}
