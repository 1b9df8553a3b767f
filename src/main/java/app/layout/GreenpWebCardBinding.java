package app.layout;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView;

public final class GreenpWebCardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final FrameLayout bottomFrame;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final GreenpTextView footerText;
    @NonNull
    public final GreenpTextView messageText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final GreenpTextView statusText;
    @NonNull
    public final GreenpTextView titleText;
    @NonNull
    public final WebView webView;

    /**
     * Ten positional views: three FrameLayouts and four GreenpTextViews share types. cardView
     * comes third and contentFrame eighth, after statusText, unlike the field order. A misplaced
     * text view or frame still compiles and binds the wrong view.
     */
    public GreenpWebCardBinding(
        @NonNull FrameLayout rootFrame,
        @NonNull FrameLayout bottomFrame,
        @NonNull CardView cardView,
        @NonNull GreenpTextView footerText,
        @NonNull GreenpTextView messageText,
        @NonNull ProgressBar progressBar,
        @NonNull GreenpTextView statusText,
        @NonNull FrameLayout contentFrame,
        @NonNull GreenpTextView titleText,
        @NonNull WebView webView
    ) {
        this.rootFrame = rootFrame;
        this.cardView = cardView;
        this.bottomFrame = bottomFrame;
        this.contentFrame = contentFrame;
        this.footerText = footerText;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.titleText = titleText;
        this.webView = webView;
    }

    /**
     * Returns the outer frame, not cardView.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootFrame;
    }
}
