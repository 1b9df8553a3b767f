/*
 * Three nullability states; their ordinals 0 to 2 index the NullabilityMappings table.
 */
package nullability;

public enum NullabilityKind {
    FORCE_FLEXIBILITY,
    NULLABLE,
    NOT_NULL
}
