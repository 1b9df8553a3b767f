package com.ironsource.adapters.admob;

/**
 * One step of a hash code: (a + b) * multiplier. (A project helper the decompiled code places
 * under this name.)
 */
public final class a_2 {
    public static int d(int a, int b, int multiplier) {
        return (a + b) * multiplier;
    }
}
