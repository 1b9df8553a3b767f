package kr.co.cyvevia.sdk.offerwall.core;

import android.app.Activity;
import android.content.Intent;

import kr.co.cyvevia.sdk.offerwall.core.consts.OFFERWALL_DISPLAY_KIND;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity;

/**
 * The PointClick offerwall's entry point for the app: init with the placement and the user
 * (picker), then showOfferwall.
 */
public final class PointClickAd {
    private static String placementUid;
    private static String pickerUid;

    private PointClickAd() {
    }

    public static void init(String placementUid, String pickerUid) {
        PointClickAd.placementUid = placementUid;
        PointClickAd.pickerUid = pickerUid;
    }

    /**
     * Opens the offerwall over activity with title. displayType is a display kind number
     * (OFFERWALL_DISPLAY_KIND), used when the server names none; an unknown number leaves the
     * choice to the offerwall.
     */
    public static void showOfferwall(Activity activity, String title, int displayType) {
        if (placementUid == null || pickerUid == null) {
            throw new IllegalStateException("PointClickAd.init must be called before showOfferwall");
        }
        Intent intent = new Intent(activity, PointClickOfferwallMainActivity.class);
        intent.putExtra("placement_uid", placementUid);
        intent.putExtra("picker_uid", pickerUid);
        intent.putExtra("is_test", false);
        intent.putExtra("main_title", title);
        intent.putExtra("is_ad_type_tab_visible", true);
        intent.putExtra("offerwall_display_type", OFFERWALL_DISPLAY_KIND.getOfferwallLayoutModeKindByKindNum(displayType));
        activity.startActivity(intent);
    }
}
