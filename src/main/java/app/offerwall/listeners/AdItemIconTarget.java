/*
 * Picasso delivery target that places the loaded bitmap unchanged into the detail activity's ad
 * icon view; load failures and the placeholder callback are ignored, so the view keeps whatever it
 * showed before.
 */
package app.offerwall.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import kr.co.cyvevia.sdk.offerwall.ui.activities.AdItemDetailActivity;

/**
 * 광고 항목의 아이콘 이미지로드에 사용되는<br>
 * {@link com.squareup.picasso.Picasso}를 위한 {@link Target} 입니다.
 */
public final class AdItemIconTarget implements Target {

    public final AdItemDetailActivity activity;

    /**
     * 생성자입니다.
     * @param activity {@link AdItemDetailActivity} 객체
     */
    public AdItemIconTarget(final AdItemDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Picasso holds only a weak reference to a Target, so the caller must keep this object
     * reachable until the load finishes.
     */
    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom loadedFrom) {

        final Bitmap target = bitmap;
        final AdItemDetailActivity activity = this.activity;

        activity.ivAdIcon.setImageBitmap(target);
    }


    @Override
    public void onBitmapFailed(final Exception e, final Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(final Drawable placeHolderDrawable) {

    }
}
