/*
 * Inflates a card layout that combines a WebView with a progress bar and several text views,
 * placed inside nested frames and a CardView. The text views hold a count, a status, a title and a
 * footer. inflate creates the tree without attaching it and adds it to the parent only when asked.
 * It then resolves nine child views by id and passes them, with the cast root, to the constructor
 * in parameter order. getRoot returns the outer FrameLayout.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belnerex.sdk.greenp.R;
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
    public final GreenpTextView gProductStayCount;
    @NonNull
    public final ProgressBar gProductStayProgress;
    @NonNull
    public final GreenpTextView statusText;
    @NonNull
    public final GreenpTextView titleText;
    @NonNull
    public final WebView gStayWebview;

    /**
     * Parameter order differs from field order: root, bottom frame, card, footer, count, progress,
     * status, content frame, title, web view. Three FrameLayouts and four text views share types,
     * so a swap binds the wrong view without a compile error.
     */
    public GreenpWebCardBinding(
        @NonNull FrameLayout rootFrame,
        @NonNull FrameLayout bottomFrame,
        @NonNull CardView cardView,
        @NonNull GreenpTextView footerText,
        @NonNull GreenpTextView gProductStayCount,
        @NonNull ProgressBar gProductStayProgress,
        @NonNull GreenpTextView statusText,
        @NonNull FrameLayout contentFrame,
        @NonNull GreenpTextView titleText,
        @NonNull WebView gStayWebview
    ) {
        this.rootFrame = rootFrame;
        this.cardView = cardView;
        this.bottomFrame = bottomFrame;
        this.contentFrame = contentFrame;
        this.footerText = footerText;
        this.gProductStayCount = gProductStayCount;
        this.gProductStayProgress = gProductStayProgress;
        this.statusText = statusText;
        this.titleText = titleText;
        this.gStayWebview = gStayWebview;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootFrame;
    }

    @NonNull
    public static GreenpWebCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attachToRoot false leaves adding to the check below,
        // where a null parent with attachToParent true throws NullPointerException.
        View view = inflater.inflate(R.layout.greenp_web_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new GreenpWebCardBinding((FrameLayout) view, view.findViewById(R.id.bottom_frame), view.findViewById(R.id.card_view),
                view.findViewById(R.id.footer_text), view.findViewById(R.id.g_product_stay_count), view.findViewById(R.id.g_product_stay_progress),
                view.findViewById(R.id.status_text), view.findViewById(R.id.content_frame), view.findViewById(R.id.title_text),
                view.findViewById(R.id.g_stay_webview));
    }
}
