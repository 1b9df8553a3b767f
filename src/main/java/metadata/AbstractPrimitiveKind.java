/*
 * Abstract base for primitive kinds; hands its ordinal straight to DateUtils.
 */
package metadata;

import xc.DateUtils;

public abstract class AbstractPrimitiveKind extends DateUtils {
    public AbstractPrimitiveKind(int ordinal) {
        super(ordinal);
    }
}
