package kr.co.cyvevia.sdk.offerwall.core.consts;

/**
 * Ad kinds: the three tabs (all, participate, shopping) and the ad types the server sends in
 * "adType" (CPI install, CPE execute, CPA action, CPC click).
 */
public enum PARAM_AD_KIND {
    ALL("전체", "all"),
    PARTICIPATE("참여하기", "participate"),
    SHOPPING("쇼핑하기", "shopping"),
    CPI("CPI", "install"),
    CPE("CPE", "execute"),
    CPA("CPA", "action"),
    CPC("CPC", "click");

    private final String kindName;
    private final String actionKind;

    PARAM_AD_KIND(String kindName, String actionKind) {
        this.kindName = kindName;
        this.actionKind = actionKind;
    }

    public String getKindName() {
        return kindName;
    }

    public String getActionKind() {
        return actionKind;
    }

    /** The kind whose name (or constant name) is the given ad type; ALL when none matches. */
    public static PARAM_AD_KIND getAdKindByKindNameResId(String adType) {
        for (PARAM_AD_KIND kind : values()) {
            if (kind.kindName.equalsIgnoreCase(adType) || kind.name().equalsIgnoreCase(adType)) return kind;
        }
        return ALL;
    }

    /** Tab 0 lists all ads, tab 1 the participation ads, tab 2 the shopping ads. */
    public static PARAM_AD_KIND getAdKindByTabPosition(int position) {
        switch (position) {
            case 1: return PARTICIPATE;
            case 2: return SHOPPING;
            default: return ALL;
        }
    }
}
