/*
 * Abstract base for type kinds; hands its ordinal straight to DateUtils.
 */
package metadata;

import xc.DateUtils;

public abstract class AbstractTypeKind extends DateUtils {
    public AbstractTypeKind(int ordinal) {
        super(ordinal);
    }
}
