/*
 * Wraps an already inflated form view and exposes its root frame, content frame, spinner and four
 * text views. bind casts the given view to FrameLayout, resolves each child by id and passes the
 * results to the constructor. Nothing is inflated or attached here, so the caller owns the view
 * tree.
 */
package app.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import com.belnerex.sdk.greenp.R;
import androidx.viewbinding.ViewBinding;

import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView;

public final class GreenpFormBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final GreenpTextView actionText;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final GreenpTextView footerText;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final GreenpTextView subtitleText;
    @NonNull
    public final GreenpTextView titleText;

    /**
     * Arguments are ordered differently from the fields, and four text view parameters share a
     * type, so a swapped argument compiles but binds the wrong view.
     */
    public GreenpFormBinding(
        @NonNull FrameLayout rootFrame,
        @NonNull FrameLayout contentFrame,
        @NonNull Spinner spinner,
        @NonNull GreenpTextView actionText,
        @NonNull GreenpTextView footerText,
        @NonNull GreenpTextView subtitleText,
        @NonNull GreenpTextView titleText
    ) {
        this.rootFrame = rootFrame;
        this.actionText = actionText;
        this.contentFrame = contentFrame;
        this.footerText = footerText;
        this.spinner = spinner;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootFrame;
    }

    @NonNull
    public static GreenpFormBinding bind(@NonNull View view) {
        // A root that is not a FrameLayout fails here with ClassCastException; bind's lookup order
        // must match the constructor's parameter order.
        return new GreenpFormBinding((FrameLayout) view, view.findViewById(R.id.content_frame), view.findViewById(R.id.spinner),
                view.findViewById(R.id.action_text), view.findViewById(R.id.footer_text), view.findViewById(R.id.subtitle_text),
                view.findViewById(R.id.title_text));
    }
}
