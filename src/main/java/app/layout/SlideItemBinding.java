/*
 * Gives typed access to one page of the rolling ad slider: a card with an image, a text and a
 * button. inflate builds a page from its layout resource and hands it to bind, which finds the
 * four views by id and keeps them with the page root.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.belnerex.sdk.greenp.R;
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView;

/**
 * One page of the rolling ad slider.
 */
public final class SlideItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final GreenpTextView button;

    public SlideItemBinding(@NonNull LinearLayout root, @NonNull CardView cardView, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull GreenpTextView button) {
        this.root = root;
        this.cardView = cardView;
        this.imageView = imageView;
        this.textView = textView;
        this.button = button;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SlideItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the parent only supplies layout parameters. When attachToParent is
        // true the page is added below, and a null parent then throws NullPointerException.
        View view = inflater.inflate(R.layout.greenp_slide_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SlideItemBinding bind(@NonNull View view) {
        // Each lookup searches the whole page under the root and takes the first match, so these
        // ids need to be unique within the page layout.
        CardView cardView = view.findViewById(R.id.card_view);
        ImageView imageView = view.findViewById(R.id.image_view);
        TextView textView = view.findViewById(R.id.text_view);
        GreenpTextView button = view.findViewById(R.id.button);
        return new SlideItemBinding((LinearLayout) view, cardView, imageView, textView, button);
    }
}
