package kr.co.cyvevia.sdk.offerwall.core.models;

import java.io.Serializable;

import kr.co.cyvevia.sdk.offerwall.core.consts.CARD_TEMPLATE_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_AD_KIND;

/**
 * One ad of the offerwall as the server sends it (JSON keys are the field names). Passed between
 * screens in the "selected_ad_item" extra.
 */
public class AdItem implements Serializable {
    private String adKey;
    private String adName;
    private String adSubName;
    private String adType;
    private String adTypeSub;
    private String adParticipation;
    private String adDescription;
    private String rewardView;
    private String rewardUnit;
    private String creativeDetailImg;
    private String creativeListImg;
    private String creativeFrontImg;
    private String creativeIcon;
    private boolean isRewarded;
    private String checkDate;
    private int cardPosition;
    private CARD_TEMPLATE_KIND cardTemplateKind;

    public String getAdKey() { return adKey; }
    public void setAdKey(String adKey) { this.adKey = adKey; }
    public String getAdName() { return adName; }
    public void setAdName(String adName) { this.adName = adName; }
    public String getAdSubName() { return adSubName; }
    public String getAdType() { return adType; }
    public String getAdTypeSub() { return adTypeSub; }
    public String getAdParticipation() { return adParticipation; }
    public String getAdDescription() { return adDescription; }
    public String getRewardView() { return rewardView; }
    public String getRewardUnit() { return rewardUnit; }
    public String getCreativeDetailImg() { return creativeDetailImg; }
    public String getCreativeListImg() { return creativeListImg; }
    public String getCreativeFrontImg() { return creativeFrontImg; }
    public String getCreativeIcon() { return creativeIcon; }
    public boolean isRewarded() { return isRewarded; }
    public String getCheckDate() { return checkDate; }

    /** The card background of the item's place in a card list, chosen by its ad kind. */
    public void setCardTemplateKind(int position, PARAM_AD_KIND adKind) {
        this.cardPosition = position;
        this.cardTemplateKind = CARD_TEMPLATE_KIND.getCardTemplateKind(adKind);
    }

    /** Before setCardTemplateKind, the background of the item's own ad type. */
    public CARD_TEMPLATE_KIND getCardTemplateKind() {
        if (cardTemplateKind == null) {
            return CARD_TEMPLATE_KIND.getCardTemplateKind(PARAM_AD_KIND.getAdKindByKindNameResId(adType));
        }
        return cardTemplateKind;
    }
}
