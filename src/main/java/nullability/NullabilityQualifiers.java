/*
 * Immutable nullability qualifiers for a type: a kind, an optional mutability and two flags, with
 * NONE as the shared empty value.
 */
package nullability;

public final class NullabilityQualifiers {
    public final NullabilityKind nullabilityKind;
    public final boolean isDefinitelyNotNull;
    public final boolean isForWarningOnly;

    public final Mutability mutability;

    /**
     * NONE has a null kind, null mutability and both flags false.
     */
    public static final NullabilityQualifiers NONE = new NullabilityQualifiers(null, false);

    public NullabilityQualifiers(NullabilityKind nullabilityKind, Mutability mutability, boolean isDefinitelyNotNull, boolean isForWarningOnly) {
        this.nullabilityKind = nullabilityKind;
        this.mutability = mutability;
        this.isDefinitelyNotNull = isDefinitelyNotNull;
        this.isForWarningOnly = isForWarningOnly;
    }

    /**
     * Leaves mutability null and isForWarningOnly false.
     */
    public NullabilityQualifiers(NullabilityKind nullabilityKind, boolean isDefinitelyNotNull) {
        this(nullabilityKind, null, isDefinitelyNotNull, false);
    }
}
