/*
 * Fixes value at zero and reads system display metrics on class load.
 */
package app.common;

import android.content.res.Resources;

public abstract class ScreenConstants {
    public static final int value;

    static {
        value = 0;
        Resources.getSystem().getDisplayMetrics();
    }
}
