/*
 * Picasso target that puts a loaded bitmap into a list row's icon view, logs failures and does
 * nothing while the load is pending.
 */
package app.offerwall.ui;

import app.support.logging.SupportUtils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import kr.co.cyvevia.sdk.offerwall.ui.adapters.AdItemListViewHolder;

public final class AdIconBitmapTarget implements Target {
    public final AdItemListViewHolder holder;

    public AdIconBitmapTarget(AdItemListViewHolder adItemListViewHolder) {
        this.holder = adItemListViewHolder;
    }

    @Override
    public final void onBitmapFailed(Exception exc, Drawable drawable) {
        // Errors are only logged, so the row keeps its previous icon.
        SupportUtils.logErrorWithCause("PointClick", "error=" + exc.getMessage(), exc);
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        ImageView imageView = this.holder.ivAdIcon;
        // If the holder's icon view is null, the bitmap is ignored rather than causing a
        // NullPointerException.
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onPrepareLoad(Drawable drawable) {
    }
}
