package com.belnerex.sdk.adsu.model;

/**
 * One zone of the setting response (see AdEntryRegistry): its ad type, its ad unit id and whether
 * it is live.
 */
public final class AdData2 {
    private String type;
    private String code;
    private boolean live;

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
