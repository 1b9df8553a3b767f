package com.tnkfactory.ad.util;

public final class TextIndexUtil {

    /**
     * The string moves from first to last position when forwarded.
     */
    public static int find(String into, int separator, int unary_mimasun) {
        return androidx.core.graphics.drawable.a_2.b(separator, unary_mimasun, into);
    }
}
