/*
 * Picasso target that draws a loaded icon onto the ad's card template, sized for the current
 * screen, and shows the result in the holder's icon view. Failures are logged, and nothing happens
 * while the load is pending.
 */
package app.offerwall.ui;

import app.support.logging.SupportUtils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.common.Common;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import kr.co.cyvevia.sdk.offerwall.core.models.AdItem;
import kr.co.cyvevia.sdk.offerwall.ui.adapters.AdItemListViewHolder;

public final class CardTemplateBitmapTarget implements Target {
    /**
     * The template kind is read from this item, captured when the load started, not from whatever
     * item the holder shows later.
     */
    public final AdItem adItem;
    public final AdItemListViewHolder holder;

    public CardTemplateBitmapTarget(AdItemListViewHolder adItemListViewHolder, AdItem adItem2) {
        this.holder = adItemListViewHolder;
        this.adItem = adItem2;
    }

    @Override
    public final void onBitmapFailed(Exception exc, Drawable drawable) {
        // A failed load leaves the icon view as it was.
        SupportUtils.logErrorWithCause("PointClick", "error=" + exc.getMessage(), exc);
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        ImageView imageView = this.holder.ivAdIcon;
        if (imageView != null) {
            // Common.activity must be set when the bitmap arrives, because the screen size is read
            // from it at that moment.
            imageView.setImageBitmap(Common.drawCardTemplate(this.adItem.getCardTemplateKind(), bitmap, Common.getScreenSize(Common.activity)));
        }
    }

    @Override
    public final void onPrepareLoad(Drawable drawable) {
    }
}
