/*
 * Final primitive kind with two shared constants, separate instances built from the same value 16.
 */
package metadata;

public final class PrimitiveKind extends AbstractPrimitiveKind {
    public static final PrimitiveKind INT_KIND = new PrimitiveKind(16);
    public static final PrimitiveKind LONG_KIND = new PrimitiveKind(16);

    public PrimitiveKind(int ordinal) {
        super(ordinal);
    }
}
