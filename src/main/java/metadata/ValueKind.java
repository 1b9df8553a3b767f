/*
 * Final value kind holding nine shared constants; every one passes the same value 16 up through
 * AbstractValueKind to DateUtils, so the constants are distinct objects built from identical
 * arguments rather than values separated by that number.
 */
package metadata;

public final class ValueKind extends AbstractValueKind {
    public static final ValueKind STRING_KIND = new ValueKind(16);
    public static final ValueKind ARRAY_KIND = new ValueKind(16);
    public static final ValueKind CHAR_KIND = new ValueKind(16);
    public static final ValueKind BOOLEAN_KIND = new ValueKind(16);
    public static final ValueKind FLOAT_KIND = new ValueKind(16);
    public static final ValueKind DOUBLE_KIND = new ValueKind(16);
    public static final ValueKind SHORT_KIND = new ValueKind(16);
    public static final ValueKind BYTE_KIND = new ValueKind(16);
    public static final ValueKind NULL_KIND = new ValueKind(16);

    public ValueKind(int ordinal) {
        super(ordinal);
    }
}
