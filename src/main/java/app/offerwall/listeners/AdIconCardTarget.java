package app.offerwall.listeners;

import app.support.logging.SupportUtils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.common.Common;
import kr.co.cyvevia.sdk.offerwall.core.consts.CARD_TEMPLATE_KIND;
import kr.co.cyvevia.sdk.offerwall.ui.activities.AdItemDetailActivity;

/**
 * 광고 상세 화면에서 노출될 카드 이미지 로드에 사용되는<br>
 * {@link com.squareup.picasso.Picasso}를 위한 {@link Target} 입니다.
 */
public final class AdIconCardTarget implements Target {

    public final AdItemDetailActivity activity;

    /**
     * 생성자입니다.
     * @param activity Activity
     */
    public AdIconCardTarget(final AdItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom loadedFrom) {

        final Bitmap target = bitmap;
        final AdItemDetailActivity activity = this.activity;
        CARD_TEMPLATE_KIND cardTemplateKind = activity.adItem.getCardTemplateKind();
        // 광고 상세 레이아웃에서의 카드이미지 로드시 취할 카드 종류별 레이아웃 구분
        Bitmap card = Common.drawCardTemplate(cardTemplateKind, target, Common.getScreenSize(Common.activity));

        activity.ivAdIcon.setImageBitmap(card);
    }


    @Override
    public void onBitmapFailed(final Exception error, final Drawable errorDrawable) {
        // 에러처리
        SupportUtils.logErrorWithCause("PointClick", "error=" + error.getMessage(), error);
    }

    @Override
    public void onPrepareLoad(final Drawable placeHolderDrawable) {

    }
}
