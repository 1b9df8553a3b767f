/*
 * Immutable pair of a TypeMap and a raw error list, both stored exactly as passed in, with no copy
 * made.
 */
package nullability;

import java.util.ArrayList;

public final class EnhancedMembers {
    public final TypeMap typeMap;
    public final ArrayList errors;

    public EnhancedMembers(TypeMap typeMap, ArrayList errors) {
        this.typeMap = typeMap;
        this.errors = errors;
    }
}
