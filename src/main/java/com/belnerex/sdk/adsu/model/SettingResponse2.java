/*
 * Gson model of the settings response: a result code and message at the top, a data block holding
 * the ad list plus debug and ump values, and one entry per ad. Gson fills the private fields by
 * their SerializedName keys, so a key missing from the JSON leaves its field null, including the
 * ads list. Every value, live included, is kept as a String, and any parsing is left to callers.
 */
package com.belnerex.sdk.adsu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SettingResponse2 {

    public static final class SettingData2 {

        /**
         * One ad placement from the ads array; all five keys map straight to String fields with no
         * validation or defaults.
         */
        public static final class AdEntry2 {

            @SerializedName("code")
            private String code;

            @SerializedName("live")
            private String live;

            @SerializedName("network")
            private String network;

            @SerializedName("type")
            private String type;

            @SerializedName("zone")
            private String zone;

            public String getCode() {
                return code;
            }

            public String getLive() {
                return live;
            }

            public String getNetwork() {
                return network;
            }

            public String getType() {
                return type;
            }

            public String getZone() {
                return zone;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setLive(String live) {
                this.live = live;
            }

            public void setNetwork(String network) {
                this.network = network;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setZone(String zone) {
                this.zone = zone;
            }

        }

        /**
         * Bound to the JSON key ads; null rather than empty when the key is absent, so callers
         * must check before iterating.
         */
        @SerializedName("ads")
        private List<SettingData2.AdEntry2> adEntry;

        @SerializedName("debug")
        private String debug;

        @SerializedName("ump")
        private String ump;

        public List<AdEntry2> getAdEntry() {
            return adEntry;
        }

        public String getDebug() {
            return debug;
        }

        public String getUmp() {
            return ump;
        }

        public void setAdEntry(List<AdEntry2> adEntry) {
            this.adEntry = adEntry;
        }

        public void setDebug(String debug) {
            this.debug = debug;
        }

        public void setUmp(String ump) {
            this.ump = ump;
        }

    }

    /**
     * Null when the response carries no data key, so getData() callers must check before reading
     * entries.
     */
    @SerializedName("data")
    private SettingData2 data;

    @SerializedName("msg")
    private String msg;

    @SerializedName("rst")
    private String rst;

    public SettingData2 getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getRst() {
        return rst;
    }

    public void setData(SettingData2 data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRst(String rst) {
        this.rst = rst;
    }

}
