/*
 * Maps an ad kind to one of five card background drawables, and decodes the chosen drawable to a
 * Bitmap on request.
 */
package kr.co.cyvevia.sdk.offerwall.core.consts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.common.Common;

import kr.co.cyvevia.sdk.offerwall.R;

/**
 * The card backgrounds of the card layout, one per ad kind.
 */
public enum CARD_TEMPLATE_KIND {
    CPA_CPSNS_STYLE_01(R.drawable.cyvevia_card_template_01),
    CPI_STYLE_02(R.drawable.cyvevia_card_template_02),
    CPE_STYLE_03(R.drawable.cyvevia_card_template_03),
    CPS_STYLE_04(R.drawable.cyvevia_card_template_04),
    CPC_STYLE_05(R.drawable.cyvevia_card_template_05);

    private final int drawableResId;

    CARD_TEMPLATE_KIND(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    /** Needs Common.activity. */
    public Bitmap getBasicCardTemplate() {
        // Decodes afresh on every call, so each call allocates a new Bitmap. This throws
        // NullPointerException if Common.activity is null.
        return BitmapFactory.decodeResource(Common.activity.getResources(), drawableResId);
    }

    /**
     * CPI, CPE, SHOPPING and CPC each get their own style, while ALL, PARTICIPATE and CPA fall to
     * the default; for example, CPA gives CPA_CPSNS_STYLE_01. A null adKind throws
     * NullPointerException at the switch.
     */
    public static CARD_TEMPLATE_KIND getCardTemplateKind(PARAM_AD_KIND adKind) {
        switch (adKind) {
            case CPI: return CPI_STYLE_02;
            case CPE: return CPE_STYLE_03;
            case SHOPPING: return CPS_STYLE_04;
            case CPC: return CPC_STYLE_05;
            default: return CPA_CPSNS_STYLE_01;
        }
    }
}
