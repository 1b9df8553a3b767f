/*
 * Wraps the login layout. inflate builds it with no parent, finds its web view by id and keeps
 * both. Callers then reach them as fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import com.brarorio.android.components.CommonWebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brarorio.android.R;

/** View binding of layout/activity_login. */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final CommonWebView webView;

    /**
     * Private, so instances come only from inflate.
     */
    private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull CommonWebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from the XML's layout_ attributes
        // until it is attached somewhere.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_login, null, false);
        return new ActivityLoginBinding(root,
                (CommonWebView) root.findViewById(R.id.web_view));
    }
}
