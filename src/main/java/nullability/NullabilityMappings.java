/*
 * Builds, once at class load, a table mapping NullabilityKind ordinals to switch case numbers.
 */
package nullability;

public abstract class NullabilityMappings {
    // Switch table over NullabilityKind ordinals (NULLABLE -> 1, NOT_NULL -> 2).
    public static final int[] $SwitchMap$xd$NullabilityKind;

    static {
        // One slot per enum constant; FORCE_FLEXIBILITY's slot 0 stays 0 and so matches no case.
        int[] is = new int[NullabilityKind.values().length];
        try {
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$xd$NullabilityKind = is;
    }
}
