package com.tnkfactory.ad.util;

public final class TextIndexUtil {

    /**
     * One step of a hash code over text: (hash + text's hash code) * multiplier.
     */
    public static int find(String text, int hash, int multiplier) {
        return app.common.TextHashStep.of(hash, multiplier, text);
    }
}
