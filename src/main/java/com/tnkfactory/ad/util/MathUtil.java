package com.tnkfactory.ad.util;

public final class MathUtil {

    /**
     * One step of a hash code: (a + b) * multiplier.
     */
    public static int combine(int a, int b, int multiplier){
        return app.common.IntHashStep.of(a, b, multiplier);
    }
}
