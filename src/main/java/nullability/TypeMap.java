/*
 * Wraps a LinkedHashMap, so entries iterate in insertion order.
 */
package nullability;

import java.util.LinkedHashMap;

public final class TypeMap {
    public final LinkedHashMap entries;

    public TypeMap(LinkedHashMap entries) {
        this.entries = entries;
    }
}
