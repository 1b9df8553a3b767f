/*
 * Gives typed access to the views of a feed-style ad row, including two nested bindings for the
 * included sign blocks. bind is the entry point: it looks up the backgrounds, the media card and
 * image, and the action button under the row. It delegates each included block to its own
 * binding's bind and passes everything to the constructor.
 */
package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.belnerex.sdk.greenp.R;
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView;

/**
 * A feed-style ad row: media card, texts and action button.
 */
public final class FeedItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final View gTypeBackground;
    @NonNull
    public final View gAdtypeFeedBackground;
    @NonNull
    public final CardView gItemMediaCard;
    @NonNull
    public final ImageView gItemMediaImage;
    @NonNull
    public final IncludeCardBinding gItemListSign;
    @NonNull
    public final ToolbarIncludeBinding gItemFeedSign;
    @NonNull
    public final GreenpTextView gItemAction;

    /**
     * Only stores the views and does no lookups, so a caller that already holds the views can
     * build the binding without bind.
     */
    public FeedItemBinding(@NonNull LinearLayout root, @NonNull View gTypeBackground, @NonNull View gAdtypeFeedBackground, @NonNull CardView gItemMediaCard, @NonNull ImageView gItemMediaImage, @NonNull IncludeCardBinding gItemListSign, @NonNull ToolbarIncludeBinding gItemFeedSign, @NonNull GreenpTextView gItemAction) {
        this.root = root;
        this.gTypeBackground = gTypeBackground;
        this.gAdtypeFeedBackground = gAdtypeFeedBackground;
        this.gItemMediaCard = gItemMediaCard;
        this.gItemMediaImage = gItemMediaImage;
        this.gItemListSign = gItemListSign;
        this.gItemFeedSign = gItemFeedSign;
        this.gItemAction = gItemAction;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FeedItemBinding bind(@NonNull View view) {
        View gTypeBackground = view.findViewById(R.id.g_type_background);
        View gAdtypeFeedBackground = view.findViewById(R.id.g_adtype_feed_background);
        CardView gItemMediaCard = view.findViewById(R.id.g_item_media_card);
        ImageView gItemMediaImage = view.findViewById(R.id.g_item_media_image);
        // Each included block is found by its include id and bound by its own class, so that id
        // must resolve to the included layout's root for the nested bind to find its views.
        IncludeCardBinding gItemListSign = IncludeCardBinding.bind(view.findViewById(R.id.g_item_list_sign));
        ToolbarIncludeBinding gItemFeedSign = ToolbarIncludeBinding.bind(view.findViewById(R.id.g_item_feed_sign));
        GreenpTextView gItemAction = view.findViewById(R.id.g_item_action);
        // The row passed in must be this layout's LinearLayout root, else the cast throws.
        return new FeedItemBinding((LinearLayout) view, gTypeBackground, gAdtypeFeedBackground, gItemMediaCard, gItemMediaImage, gItemListSign, gItemFeedSign, gItemAction);
    }
}
