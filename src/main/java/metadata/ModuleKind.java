/*
 * Final module kind with two shared constants, separate instances built from the same value 16.
 */
package metadata;

import xc.DateUtils;

public final class ModuleKind extends DateUtils {
    public static final ModuleKind DEFAULT_MODULE = new ModuleKind(16);
    public static final ModuleKind LOCAL_MODULE = new ModuleKind(16);

    public ModuleKind(int ordinal) {
        super(ordinal);
    }
}
