package com.belnerex.sdk.adsu.util;

/**
 * Banner sizes. greenp looks the constants up by name (ModuleFactor.UAD_ENUM_*); the value is sent
 * as the "size" of each banner status report.
 */
public enum BannerSize {
    SIZE_320X50("320x50"),
    SIZE_320X100("320x100"),
    SIZE_300X250("300x250");

    private final String value;

    BannerSize(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
