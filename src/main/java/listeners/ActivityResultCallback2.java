/*
 * One observer class serves two values of the floating CPC screen, with kind deciding how the
 * value is cast. The list result (kind 1) puts its first ad into cpcModel's ad item, the AdItem
 * value a kind 0 instance expects, which fills the panel and starts the timer.
 */
package listeners;

import androidx.lifecycle.Observer;

import com.squareup.picasso.Picasso;

import app.support.logging.SupportUtils;

import kr.co.cyvevia.sdk.offerwall.core.consts.RESPONSE_KIND;
import kr.co.cyvevia.sdk.offerwall.core.models.AdItem;
import kr.co.cyvevia.sdk.offerwall.core.models.JsonResult;
import kr.co.cyvevia.sdk.offerwall.ui.activities.FloatingCpcActivity;

/**
 * The floating CPC screen's results: kind 0 shows the chosen ad in the panel and starts its timer;
 * kind 1 takes the first ad of the CPC list, or closes the screen when there is none.
 */
public final class ActivityResultCallback2 implements Observer<Object> {
    public final FloatingCpcActivity activity;
    public final int kind;

    public ActivityResultCallback2(FloatingCpcActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            AdItem adItem = (AdItem) value;
            activity.titleText.setText(adItem.getAdName());
            // The front image is preferred; a null or empty one falls back to the list image, and
            // with both empty no image is loaded.
            String image = adItem.getCreativeFrontImg() != null && !adItem.getCreativeFrontImg().isEmpty() ? adItem.getCreativeFrontImg() : adItem.getCreativeListImg();
            if (image != null && !image.isEmpty()) Picasso.get().load(image).into(activity.topImage);
            if (adItem.getCreativeIcon() != null && !adItem.getCreativeIcon().isEmpty()) Picasso.get().load(adItem.getCreativeIcon()).into(activity.bottomImage);
            activity.startAdTimer();
            return;
        }
        JsonResult jsonResult = (JsonResult) value;
        // An unknown code maps to null and counts as failure, as does a 200 with no ads.
        if (RESPONSE_KIND.getResponseKindByResponseCode(jsonResult.getResultCode()) == RESPONSE_KIND.SUCCESS_200
                && jsonResult.getAdList() != null && !jsonResult.getAdList().isEmpty()) {
            // setValue is allowed here because observers run on the main thread.
            activity.cpcModel.getAdItem().setValue(jsonResult.getAdList().get(0));
        } else {
            SupportUtils.logWarningWithCaller("No floating CPC ad : " + jsonResult.getResultCode() + " " + jsonResult.getResultMessage());
            activity.finish();
        }
    }
}
