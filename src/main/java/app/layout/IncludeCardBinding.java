/*
 * Binds an existing view tree whose root is a ConstraintLayout, checking that four required
 * children exist before building the holder. bind looks each child up with
 * ViewBindings.findChildViewById in a fixed order: toolbar, content frame, card, image. It throws
 * NullPointerException naming the first id it cannot find. The toolbar child is further wrapped by
 * CommonSignBinding.bind. Only the root, the toolbar binding, the content frame and the image are
 * kept, and getRoot returns the root.
 */
package app.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnerex.sdk.greenp.R;

public final class IncludeCardBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final FrameLayout contentFrame;
    public final ImageView imageView;
    public final CommonSignBinding toolbarLayout;

    /**
     * The fields carry no null annotations, but bind only calls this constructor with views it has
     * already checked for null.
     */
    public IncludeCardBinding(
        ConstraintLayout rootLayout,
        CommonSignBinding toolbarLayout,
        FrameLayout contentFrame,
        ImageView imageView
    ) {
        this.rootLayout = rootLayout;
        this.toolbarLayout = toolbarLayout;
        this.contentFrame = contentFrame;
        this.imageView = imageView;
    }

    public static IncludeCardBinding bind(@NonNull View root) {
        // findChildViewById searches through the root's children, so the root's own id never
        // matches; a root that is not a ViewGroup yields null and leads to the missing-view
        // exception.
        View toolbarLayout = ViewBindings.findChildViewById(root, R.id.toolbarLayout);
        if (toolbarLayout == null) {
            int missingViewId = R.id.toolbarLayout;
            // getResourceName returns a package:type/entry style name, so the exception message
            // identifies which required view is absent.
            String name = root.getResources().getResourceName(missingViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        } else {
            // CommonSignBinding is bound before the remaining lookups; if a later view is missing,
            // this result is dropped along with the exception.
            CommonSignBinding toolbarLayouttoolbarLayout = CommonSignBinding.bind(toolbarLayout);
            FrameLayout contentFrame = ViewBindings.findChildViewById(root, R.id.contentFrame);
            if (contentFrame == null) {
                int missingViewId = R.id.contentFrame;
                String name = root.getResources().getResourceName(missingViewId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            } else {
                // The card is only required to be present; it is not kept in the binding.
                CardView mainCard = ViewBindings.findChildViewById(root, R.id.mainCard);
                if (mainCard == null) {
                    int missingViewId = R.id.mainCard;
                    String name = root.getResources().getResourceName(missingViewId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                } else {
                    ImageView imageView = ViewBindings.findChildViewById(root, R.id.imageView);
                    if (imageView == null) {
                        int missingViewId = R.id.imageView;
                        String name = root.getResources().getResourceName(missingViewId);
                        throw new NullPointerException("Missing required view with ID: ".concat(name));
                    } else {
                        // The cast requires the supplied root to be a ConstraintLayout; any other
                        // type throws ClassCastException, and only after all four lookups have
                        // succeeded.
                        return new IncludeCardBinding(
                            (ConstraintLayout)root,
                            toolbarLayouttoolbarLayout,
                            contentFrame,
                            imageView
                        );
                    }
                }
            }
        }
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
