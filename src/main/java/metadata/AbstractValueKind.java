/*
 * Abstract base for value kinds; hands its ordinal straight to DateUtils.
 */
package metadata;

import xc.DateUtils;

public abstract class AbstractValueKind extends DateUtils {
    public AbstractValueKind(int ordinal) {
        super(ordinal);
    }
}
