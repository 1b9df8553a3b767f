package kr.co.cyvevia.sdk.offerwall.core.models;

import java.util.List;
import java.util.Map;

/**
 * The answer of every offerwall server call (JSON keys are the field names). A call that could
 * not reach the server gives resultCode 999.
 */
public class JsonResult {
    private int resultCode;
    private String resultMessage;
    private String landingUrl;
    private List<AdItem> adList;
    private boolean isRewarded;
    private Map<String, Object> mediaInfo;

    public JsonResult() {
    }

    public JsonResult(int resultCode, String resultMessage) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    public int getResultCode() { return resultCode; }
    public String getResultMessage() { return resultMessage; }
    public String getLandingUrl() { return landingUrl; }
    public List<AdItem> getAdList() { return adList; }
    public boolean isRewarded() { return isRewarded; }
    public Map<String, Object> getMediaInfo() { return mediaInfo; }
}
