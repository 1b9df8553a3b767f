package kr.co.cyvevia.sdk.offerwall.core.consts;

/**
 * How the native offerwall lays its ads out. The server names the kind by its description
 * ("mediaOfferwallType"); the list rows use the kind number as their view type.
 */
public enum OFFERWALL_DISPLAY_KIND {
    DEFAULT(0, "DEFAULT", "기본"),
    CARD_MODE(1, "CARD", "카드형"),
    BANNER_MODE(2, "BANNER", "배너형"),
    INTERSTITIAL_MODE(3, "INTERSTITIAL", "전면형"),
    HISTORY_MODE(4, "HISTORY", "참여내역");

    private final int kindNum;
    private final String description;
    private final String uiMsg;

    OFFERWALL_DISPLAY_KIND(int kindNum, String description, String uiMsg) {
        this.kindNum = kindNum;
        this.description = description;
        this.uiMsg = uiMsg;
    }

    public int getLayoutModeId() {
        return kindNum;
    }

    public String getUiMsg() {
        return uiMsg;
    }

    /** Unknown or missing descriptions give DEFAULT. */
    public static OFFERWALL_DISPLAY_KIND getOfferwallLayoutDisplayKindByDescription(String description) {
        for (OFFERWALL_DISPLAY_KIND kind : values()) {
            if (kind.description.equalsIgnoreCase(description)) return kind;
        }
        return DEFAULT;
    }

    /** Unknown numbers give DEFAULT. */
    public static OFFERWALL_DISPLAY_KIND getOfferwallLayoutModeKindByKindNum(int kindNum) {
        for (OFFERWALL_DISPLAY_KIND kind : values()) {
            if (kind.kindNum == kindNum) return kind;
        }
        return DEFAULT;
    }
}
