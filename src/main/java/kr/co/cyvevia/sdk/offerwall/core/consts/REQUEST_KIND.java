package kr.co.cyvevia.sdk.offerwall.core.consts;

/**
 * The calls the offerwall makes to its server: each names its path and, for ad lists and join
 * confirmations, the ad kind, OS and action it stands for.
 */
public enum REQUEST_KIND {
    BASIC_GET_MEDIA_INFO("media/info", null, null, null),
    BASIC_GET_LIST_AOS_ALL("ad/list", PARAM_AD_KIND.ALL, PARAM_OS_KIND.AOS, PARAM_ACTION_KIND.GET_ACTION),
    BASIC_GET_LIST_AOS_PARTICIPATE("ad/list", PARAM_AD_KIND.PARTICIPATE, PARAM_OS_KIND.AOS, PARAM_ACTION_KIND.GET_ACTION),
    BASIC_GET_LIST_AOS_SHOPPING("ad/list", PARAM_AD_KIND.SHOPPING, PARAM_OS_KIND.AOS, PARAM_ACTION_KIND.GET_ACTION),
    BASIC_GET_LIST_AOS_CPI("ad/list", PARAM_AD_KIND.CPI, PARAM_OS_KIND.AOS, PARAM_ACTION_KIND.GET_ACTION),
    BASIC_GET_LIST_AOS_CPE("ad/list", PARAM_AD_KIND.CPE, PARAM_OS_KIND.AOS, PARAM_ACTION_KIND.GET_ACTION),
    BASIC_GET_LIST_AOS_CPA("ad/list", PARAM_AD_KIND.CPA, PARAM_OS_KIND.AOS, PARAM_ACTION_KIND.GET_ACTION),
    BASIC_GET_LIST_ANY_CPC("ad/list", PARAM_AD_KIND.CPC, PARAM_OS_KIND.ANY, PARAM_ACTION_KIND.GET_ACTION),
    BASIC_CONFIRM_AOS_CPI("ad/confirm", PARAM_AD_KIND.CPI, PARAM_OS_KIND.AOS, PARAM_ACTION_KIND.CHECK_ACTION),
    BASIC_CONFIRM_AOS_CPE("ad/confirm", PARAM_AD_KIND.CPE, PARAM_OS_KIND.AOS, PARAM_ACTION_KIND.CHECK_ACTION),
    BASIC_CONFIRM_AOS_CPA("ad/confirm", PARAM_AD_KIND.CPA, PARAM_OS_KIND.AOS, PARAM_ACTION_KIND.CHECK_ACTION),
    BASIC_JOIN_AD("ad/join", null, null, null),
    BASIC_COUNT_VIEW_HITS("ad/view", null, null, null),
    BASIC_CHECK_IF_REWARDED("ad/reward", null, null, null),
    BASIC_HISTORY_LIST("ad/history", null, null, null),
    BASIC_AVAILABLE_QNA_LIST("qna/ads", null, null, null),
    BASIC_REGISTER_QNA("qna/register", null, null, null);

    private final String path;
    private final PARAM_AD_KIND adKind;
    private final PARAM_OS_KIND osKind;
    private final PARAM_ACTION_KIND actionKind;

    REQUEST_KIND(String path, PARAM_AD_KIND adKind, PARAM_OS_KIND osKind, PARAM_ACTION_KIND actionKind) {
        this.path = path;
        this.adKind = adKind;
        this.osKind = osKind;
        this.actionKind = actionKind;
    }

    public String getPath() {
        return path;
    }

    /** The value of the "ad_kind" parameter: the kind's name in lower case, or "" for none. */
    public String getAdKindParam() {
        return adKind == null ? "" : adKind.name().toLowerCase();
    }

    public String getOsParam() {
        return osKind == null ? "" : osKind.getOs();
    }

    /** null when no call stands for that kind, OS and action. */
    public static REQUEST_KIND getRequestKind(PARAM_AD_KIND adKind, PARAM_OS_KIND osKind, PARAM_ACTION_KIND actionKind) {
        for (REQUEST_KIND kind : values()) {
            if (kind.adKind == adKind && kind.osKind == osKind && kind.actionKind == actionKind) return kind;
        }
        return null;
    }
}
