/*
 * Wraps an already inflated screen that combines tabs, a filter spinner, a RecyclerView, an
 * empty-state frame and a bottom bar with title and action texts. bind casts the supplied view to
 * ConstraintLayout and resolves nine children by id, wrapping the toolbar include with
 * ItemBinding.bind. It passes them to the constructor. Nothing is inflated or attached here, so
 * the caller owns the tree.
 */
package app.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import com.belnerex.sdk.greenp.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView;
import com.google.android.material.tabs.TabLayout;

import common.ItemBinding;

public final class RecyclerTabBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ItemBinding toolbarInclude;
    @NonNull
    public final Spinner filterSpinner;

    @NonNull
    public final FrameLayout emptyFrame;
    @NonNull
    public final GreenpTextView titleText;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final GreenpTextView actionText;

    /**
     * Three ConstraintLayout parameters and two text view parameters share types, so a reordered
     * argument compiles but binds the wrong view; bind's lookups follow exactly this parameter
     * order.
     */
    public RecyclerTabBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TabLayout tabLayout,
            @NonNull ItemBinding toolbarInclude,
            @NonNull Spinner filterSpinner,
            @NonNull FrameLayout emptyFrame,
            @NonNull GreenpTextView titleText,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull GreenpTextView actionText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        this.toolbarInclude = toolbarInclude;
        this.filterSpinner = filterSpinner;

        this.emptyFrame = emptyFrame;
        this.titleText = titleText;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.actionText = actionText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }


    @NonNull
    public static RecyclerTabBinding bind(@NonNull View view) {
        // The lookups are unchecked: a view absent from the layout is stored as null despite the
        // annotation, and a missing toolbar include reaches ItemBinding.bind as null.
        return new RecyclerTabBinding((ConstraintLayout) view, view.findViewById(R.id.content_layout),
                view.findViewById(R.id.tab_layout), ItemBinding.bind(view.findViewById(R.id.toolbar_include)),
                view.findViewById(R.id.filter_spinner), view.findViewById(R.id.empty_frame), view.findViewById(R.id.title_text),
                view.findViewById(R.id.bottom_layout), view.findViewById(R.id.recycler_view), view.findViewById(R.id.action_text));
    }
}
