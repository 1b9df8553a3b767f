/*
 * Wraps the news screen layout. inflate builds the root LinearLayout without a parent, finds the
 * web view, progress bar, title and close button by id, and passes them all to the private
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.brarorio.android.components.CommonWebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brarorio.android.R;

/** View binding of layout/activity_news. */
public final class ActivityNewsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CommonWebView webView;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView title;
    @NonNull
    public final Button close;

    /**
     * Private, so every instance comes from inflate.
     */
    private ActivityNewsBinding(@NonNull LinearLayout rootView, @NonNull CommonWebView webView, @NonNull ProgressBar progress, @NonNull TextView title, @NonNull Button close) {
        this.rootView = rootView;
        this.webView = webView;
        this.progress = progress;
        this.title = title;
        this.close = close;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes take no effect until the root
        // is attached.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_news, null, false);
        // Each child is cast to its field's type. A view of another class under that id throws
        // ClassCastException, and a missing id passes null.
        return new ActivityNewsBinding(root,
                (CommonWebView) root.findViewById(R.id.web_view),
                (ProgressBar) root.findViewById(R.id.progress),
                (TextView) root.findViewById(R.id.title),
                (Button) root.findViewById(R.id.close));
    }
}
