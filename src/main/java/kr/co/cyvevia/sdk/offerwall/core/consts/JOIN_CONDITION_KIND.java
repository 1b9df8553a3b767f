package kr.co.cyvevia.sdk.offerwall.core.consts;

/**
 * What a user must do to earn an ad's reward, keyed by the ad's "adTypeSub".
 */
public enum JOIN_CONDITION_KIND {
    INSTALL("install", "설치 후 실행"),
    EXECUTE("execute", "실행 후 미션 완료"),
    SIGN_UP("signup", "회원가입"),
    ACTION("action", "참여 완료"),
    CLICK("click", "클릭"),
    PURCHASE("purchase", "구매 완료"),
    ETC("", "참여하기");

    private final String typeSub;
    private final String joinCondition;

    JOIN_CONDITION_KIND(String typeSub, String joinCondition) {
        this.typeSub = typeSub;
        this.joinCondition = joinCondition;
    }

    public String getJoinCondition() {
        return joinCondition;
    }

    /** Unknown or missing sub types give ETC. */
    public static JOIN_CONDITION_KIND getJoinCondition(String adTypeSub) {
        for (JOIN_CONDITION_KIND kind : values()) {
            if (kind.typeSub.equalsIgnoreCase(adTypeSub)) return kind;
        }
        return ETC;
    }
}
