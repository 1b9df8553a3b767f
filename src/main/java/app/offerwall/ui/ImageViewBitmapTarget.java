/*
 * Picasso target that puts each loaded bitmap straight into one ImageView and logs load failures.
 */
package app.offerwall.ui;

import app.support.logging.SupportUtils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class ImageViewBitmapTarget implements Target {
    /**
     * The view is fixed at construction and used directly when the bitmap arrives.
     */
    public final ImageView imageView;

    public ImageViewBitmapTarget(ImageView imageView2) {
        this.imageView = imageView2;
    }

    @Override
    public final void onBitmapFailed(Exception exc, Drawable drawable) {
        SupportUtils.logErrorWithCause("PointClick", "error=" + exc.getMessage(), exc);
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // There is no null check here, so a non-null view from the constructor is required.
        this.imageView.setImageBitmap(bitmap);
    }

    @Override
    public final void onPrepareLoad(Drawable drawable) {
    }
}
