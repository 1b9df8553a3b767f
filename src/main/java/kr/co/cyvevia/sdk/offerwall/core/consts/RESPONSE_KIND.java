/*
 * Ties each numeric result code from the server to a fixed message and builds the line a screen
 * shows for a job. Callers look a kind up by the code in a JsonResult, then pick the getter for
 * their job; every getter goes through the same formatter.
 */
package kr.co.cyvevia.sdk.offerwall.core.consts;

/**
 * Result codes of the offerwall server, each with the message the screens show for it.
 */
public enum RESPONSE_KIND {
    SUCCESS_200(200, "정상 처리되었습니다."),
    ERROR_400(400, "요청 값이 올바르지 않습니다."),
    ERROR_403(403, "허용되지 않은 요청입니다."),
    ERROR_404(404, "광고 정보를 찾을 수 없습니다."),
    ERROR_450(450, "이미 참여한 광고입니다."),
    ERROR_451(451, "참여 기간이 끝난 광고입니다."),
    ERROR_458(458, "참여 조건을 아직 채우지 않았습니다."),
    ERROR_460(460, "하루 참여 한도를 넘었습니다."),
    ERROR_500(500, "서버 오류가 발생했습니다."),
    ERROR_999(999, "네트워크 오류가 발생했습니다.");

    private final int responseCode;
    private final String message;

    RESPONSE_KIND(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }


    /** null for a code the server does not define. */
    public static RESPONSE_KIND getResponseKindByResponseCode(int responseCode) {
        // Codes are unique, so at most one kind matches.
        for (RESPONSE_KIND kind : values()) {
            if (kind.responseCode == responseCode) return kind;
        }
        return null;
    }

    private String uiMessage(String job) {
        // Success reads "job : message"; every other kind inserts a failure word after the job, so
        // ERROR_450 on a confirm reads "참여 확인 실패 : " followed by its message.
        return this == SUCCESS_200 ? job + " : " + message : job + " 실패 : " + message;
    }

    public String getConfirmResponseUIMessage() { return uiMessage("참여 확인"); }

    public String getRewardCheckResponseUIMessage() { return uiMessage("적립 확인"); }

    public String getCheckResponseUIMessage() { return uiMessage("참여 요청"); }

    public String getMediaInfoResponseUIMessage() { return uiMessage("매체 정보"); }

    public String getAdListResponseUIMessage() { return uiMessage("광고 목록"); }

    public String getJoinAdHistoryListResponseUIMessage() { return uiMessage("참여 내역"); }

    public String getRegisterQnaResponseUIMessage() { return uiMessage("문의 등록"); }

    public String getQnaAvailableAdsResponseUIMessage() { return uiMessage("문의 가능 광고"); }
}
