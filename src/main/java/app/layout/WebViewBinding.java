/*
 * Inflates a screen with a toolbar include, a FrameLayout web container and a WebView, and exposes
 * them together. inflate builds the tree detached and attaches it on request. It then wraps the
 * toolbar include root with EmptyStateBinding.bind and looks up the container and the WebView by
 * id before constructing the holder.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belnerex.sdk.greenp.R;

import common.EmptyStateBinding;

public final class WebViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final EmptyStateBinding toolbarInclude;
    @NonNull
    public final FrameLayout webContainer;
    @NonNull
    public final WebView webView;

    public WebViewBinding(@NonNull ConstraintLayout rootLayout,
                          @NonNull EmptyStateBinding toolbarInclude,
                          @NonNull FrameLayout webContainer,
                          @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.toolbarInclude = toolbarInclude;
        this.webContainer = webContainer;
        this.webView = webView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; requesting attachment with a null parent throws
        // NullPointerException at addView.
        View view = inflater.inflate(R.layout.greenp_web_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The lookups are unchecked, so any id missing from the layout reaches the constructor as
        // null.
        return new WebViewBinding((ConstraintLayout) view, EmptyStateBinding.bind(view.findViewById(R.id.toolbar_include)),
                view.findViewById(R.id.web_container), view.findViewById(R.id.web_view));
    }
}
