/*
 * Holds one public static array of four constant integer attribute identifiers.
 */
package com.belnerex.sdk.greenp;

public final class R$styleable {
    public static final int[] attrIds = {
        2130969139, 2130969140, 2130969141, 2130969142
    };
}
