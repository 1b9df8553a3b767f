package com.tnkfactory.ad.util;

public final class MathUtil {

    /**
     * Forwards the three values in the same order they arrive.
     */
    public static int combine(int law, int summary, int receipt){
        return com.ironsource.adapters.admob.a_2.d(law, summary, receipt);
    }
}
