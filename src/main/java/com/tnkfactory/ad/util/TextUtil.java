/*
 * Returns the StringBuilder that MessageFormatter.newBuilder creates from the text.
 */
package com.tnkfactory.ad.util;

import text.MessageFormatter;

public final class TextUtil {

    public static StringBuilder createBuilder(String text) {
        return MessageFormatter.newBuilder(text);
    }
}
