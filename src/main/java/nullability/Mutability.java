/*
 * Two mutability states, read-only or mutable, carried by NullabilityQualifiers.
 */
package nullability;

public enum Mutability {
    READ_ONLY,
    MUTABLE
}
